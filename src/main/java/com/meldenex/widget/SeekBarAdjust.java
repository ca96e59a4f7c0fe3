/*
 * Labeled slider made of a left icon, a seek bar and a text view that shows the current progress
 * number. The constructor reads the icon and maximum from XML attributes first, then inflates the
 * layout and applies them to the new views. Progress changes update the text as they happen, while
 * the outside listener hears only when a drag ends.
 */
package com.meldenex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meldenex.R;

public class SeekBarAdjust extends FrameLayout {
    private ImageView mLeftIcon;
    private TextView mTextView;
    private SeekBar mSeekBar;

    private Drawable mIconDrawable;
    private int mMax;

    private OnSeekBarAdjustListener adjustListener;


    public SeekBarAdjust(Context context) {
        this( context, null );
    }

    public SeekBarAdjust(Context context, @Nullable AttributeSet attrs) {
        this( context, attrs, 0 );

    }

    public SeekBarAdjust(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        // Attributes must be read before inflation because initBaseView applies mIconDrawable and
        // mMax to the freshly found views.
        initFromAttributes( context, attrs, defStyleAttr );
        initBaseView( context );

    }

    private void initBaseView(Context context) {
        inflate( context, R.layout.base_layout_color_rgb_seekbar_big, this );
        mSeekBar = findViewById( R.id.seekBar );
        mLeftIcon = findViewById( R.id.iv_left_ic );
        mTextView = findViewById( R.id.tv_seekbar_val );

        setLeftIconDrawable( mIconDrawable );
        // With a max of 100, progress runs from 0 to 100 and the label shows those numbers
        // directly.
        mSeekBar.setMax( mMax );
        mSeekBar.setProgress( 0 );
        // Progress and label both start at 0, so they agree before any input.
        mTextView.setText( "" + 0 );

        mSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs both for user drags and for setProgress calls, so the label always matches
                // the bar's value.
                mTextView.setText( "" + progress );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a touch drag is forwarded; setProgress alone never reaches this
                // listener.
                if (adjustListener != null) {
                    adjustListener.onStopTrackingTouch( seekBar );
                }
            }
        } );
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress( progress );
    }


    private void initFromAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes( attrs, R.styleable.SeekBarAdjust, defStyleAttr, -1 );
        if (typedArray != null) {
            // When seekAdjustIcon is absent the drawable is null and the default icon is used.
            mIconDrawable = typedArray.getDrawable( R.styleable.SeekBarAdjust_seekAdjustIcon );
            typedArray.recycle();
        }
        // The maximum belongs to a separate styleable, so a second TypedArray is obtained; each
        // array is recycled right after its single read.
        TypedArray typedArrayMax = context.obtainStyledAttributes( attrs, R.styleable.SeekBarAdjustMax, defStyleAttr, -1 );
        if (typedArrayMax != null) {
            // Without seekAdjustMax in XML, the bar's range is 0 to 100.
            mMax = typedArrayMax.getInt( R.styleable.SeekBarAdjustMax_seekAdjustMax, 100 );
            typedArrayMax.recycle();
        }
    }

    /**
     * A null icon falls back to a fixed default drawable. Otherwise the given drawable becomes the
     * background, using setBackgroundDrawable below API 16, where setBackground is not available.
     */
    private void setLeftIconDrawable(Drawable leftIcon) {
        if (leftIcon == null) {
            mLeftIcon.setBackground( ContextCompat.getDrawable( getContext(), R.drawable.ic_effects_acutance ) );
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLeftIcon.setBackground( leftIcon );
        } else {
            mLeftIcon.setBackgroundDrawable( leftIcon );
        }

    }

    /**
     * Unlike setLeftIconDrawable, this applies no fallback, so passing null clears the icon
     * background.
     */
    public void setLeftIcon(Drawable leftIcon) {
        mLeftIcon.setBackground( leftIcon );
    }


    public void setAdjustListener(OnSeekBarAdjustListener adjustListener) {
        this.adjustListener = adjustListener;
    }

    public interface OnSeekBarAdjustListener {
        void onStopTrackingTouch(SeekBar seekBar);

    }
}
