/*
 * Discrete slider with a fixed range of 0 to 9, built from an inflated layout. It reports to an
 * outside listener only when the user lifts off the bar, passing the SeekBar so the caller can
 * read the chosen step from it. setProgress moves the bar without notifying that listener.
 */
package com.meldenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.meldenex.R;

/***
 *  选择控制控件
 *
 */

public class SeekBarIcon extends FrameLayout {
    private SeekBar mSeekBar;
    /**
     * Ten steps, 0 through 9; unlike SeekBarAdjust, the range is not read from XML.
     */
    private int mMax = 9;

    private OnSeekBarListener onSeekBarListener;


    public SeekBarIcon(Context context) {
        this( context, null );
    }

    public SeekBarIcon(Context context, @Nullable AttributeSet attrs) {
        this( context, attrs, 0 );

    }

    public SeekBarIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        initBaseView( context );

    }

    private void initBaseView(Context context) {
        inflate( context, R.layout.base_layout_double_icon_seekbar, this );
        mSeekBar = findViewById( R.id.seekBar );
        mSeekBar.setMax( mMax );
        mSeekBar.setProgress( 0 );
        mSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekBarListener != null) {
                    onSeekBarListener.onStopTrackingTouch( seekBar );
                }
            }
        } );
    }

    /**
     * The SeekBar clamps values outside 0 to 9 to its range.
     */
    public void setProgress(int index) {
        mSeekBar.setProgress( index );
    }

    /**
     * Can be set or replaced at any time because the field is read only when a drag ends; null
     * stops the callbacks.
     */
    public void setListener(OnSeekBarListener onSeekBarListener) {
        this.onSeekBarListener = onSeekBarListener;
    }

    /**
     * 外部回调接口
     */
    public interface OnSeekBarListener {
        void onStopTrackingTouch(SeekBar seekBar);
    }
}
