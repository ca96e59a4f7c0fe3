/*
 * Base for a pair of capture buttons. The main image and a switch image are handed in through
 * setView, which wires their clicks to the shared FilmOnClickListener. Subclasses draw the buttons
 * and the filming state through the abstract methods, and setMode stores a mode before calling
 * updateView.
 */
package com.meldenex.widget;

import android.view.View;
import android.widget.ImageView;

import com.meldenex.view.FilmMode;

public abstract class FilmSwitchControl {
    public FilmMode    mMode;
    public ImageView   mIv;
    public ImageView   mSwitch;
    public ImageView   mState;
    public FilmOnClickListener mOnClickListener;

    /**
     * Both views must be non-null because setClick registers listeners on them right away; call
     * this before setEnabled or any subclass drawing.
     */
    public void setView( ImageView view ,  ImageView switchView) {
        mIv = view;
        mSwitch = switchView;
        setClick();
    }
    public void  setOnClickListener(FilmOnClickListener onClickListener){
        mOnClickListener=onClickListener;
    }
    private void setClick() {
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set or replaced after setView.
                if (mOnClickListener != null) {
                    // The main image always reports VIDEO and the switch image always reports
                    // PHOTO, whatever mMode holds.
                    mOnClickListener.filmOnclick( FilmMode.VIDEO );
                }
            }
        });
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.filmOnclick( FilmMode.PHOTO );
                }
            }
        });
    }


    public FilmMode getMode() {
        return mMode;
    }

    /**
     * The mode is stored before updateView runs so the subclass can read it through getMode.
     */
    public void setMode(FilmMode mode) {
        mMode = mode;
        updateView();
    }

    public void setEnabled(boolean enable) {
        mSwitch.setEnabled( enable );
        mIv.setEnabled( enable );
    }

    /**
     * 更新界面
     */
    public abstract void updateView();

    /**
     * 开始录像
     */
    public abstract void start();

    /**
     * 停止录像
     */
    public abstract void stop();

    /**
     * 设置是否录像状态
     *
     * @param isFilming
     */
    public abstract void setIsFilming(boolean isFilming);
}
