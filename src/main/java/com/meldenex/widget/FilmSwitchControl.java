package com.meldenex.widget;

import android.view.View;
import android.widget.ImageView;

import com.meldenex.view.FilmMode1;

/**
 * Binds a record button and a photo/video switch; subclasses choose the drawables and the
 * recording look.
 */
public abstract class FilmSwitchControl {
    public FilmMode1   mMode;
    public ImageView   mIv;
    public ImageView   mSwitch;
    public ImageView   mState;
    public FilmOnClickListener mOnClickListener;

    /**
     * Must run before setEnabled, and before subclass code that touches mIv or mSwitch.
     */
    public void setView2( ImageView view ,  ImageView switchView) {
        mIv = view;
        mSwitch = switchView;
        setClick2();
    }
    public void  setOnClickListener(FilmOnClickListener onClickListener){
        mOnClickListener=onClickListener;
    }
    private void setClick2() {
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set or replaced after setView2.
                if (mOnClickListener != null) {
                    mOnClickListener.filmOnclick( FilmMode1.VIDEO );
                }
            }
        });
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.filmOnclick( FilmMode1.PHOTO );
                }
            }
        });
    }


    public FilmMode1 getMode() {
        return mMode;
    }

    /**
     * Always calls updateView, even when the mode is unchanged.
     */
    public void setMode(FilmMode1 mode) {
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
     * @param enabled
     */
    public abstract void setIsFimling(boolean enabled);
}
