/*
 * Recording indicator: an inflated layout with a dot image that blinks while recording. start
 * shows this view and the dot and attaches an endless fade animation. stop hides both, then
 * detaches and drops the animation, so the next start builds a fresh one.
 */
package com.meldenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldenex.R;

public class VideoAnimation extends LinearLayout {
    private Context mContext;
    private ImageView mImageView;
    public VideoAnimation(Context context) {
        this(context, null);
    }

    public VideoAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();

    }
    private void initView(){
        // attachToRoot true places the layout's children under this LinearLayout, so video_point
        // is found here.
        LayoutInflater.from( mContext ).inflate( R.layout.layout_video_timer ,this ,true);
        mImageView = findViewById( R.id.video_point );
        setOnChronometerTickListener();
    }
    public void setOnChronometerTickListener(){
    }
    public void start(){
        setVisibility( View.VISIBLE );
        mImageView.setVisibility( VISIBLE );
        setFlickerAnimation();
    }
    private Animation animation;
    public void setFlickerAnimation(){
        // Fades from fully opaque to fully transparent over 1000 ms, then REVERSE plays back to
        // opaque, repeating without end; one full blink takes two seconds.
        animation = new AlphaAnimation(1,0);
        animation.setDuration(1000);

        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        mImageView.setAnimation(animation);
    }
    public void stop(){
        // INVISIBLE keeps this view's space in the layout, unlike GONE.
        setVisibility( INVISIBLE );
        mImageView.setVisibility(INVISIBLE  );
        // The null check lets stop be called before any start, or twice in a row.
        if (animation != null) {
            mImageView.clearAnimation();
            animation.cancel();
            animation = null;
        }
    }
}
