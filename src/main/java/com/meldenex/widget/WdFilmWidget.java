/*
 * Second capture button pair with the same behaviour. After setView wires the clicks, the
 * constructor sets idle drawables on both buttons. start and stop switch the main button between
 * the filming selector and the idle drawable. updateView is empty, so setMode here only stores the
 * mode.
 */
package com.meldenex.widget;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.meldenex.R;

public class WdFilmWidget extends FilmSwitchControl {
    /**
     * mContext must be assigned before the getDrawable calls; setView does not use it.
     */
    public WdFilmWidget(Context context, ImageView iv, ImageView switchView) {
        super.setView( iv,switchView );
        this.mContext = context;
        mIv.setBackground( ContextCompat.getDrawable( mContext, R.drawable.film_select_film_button_video1 ) );
        mSwitch.setBackground( ContextCompat.getDrawable( mContext, R.drawable.tab_film_photo_switch_selector ) );
    }

    /**
     * setIsFilming reads this field each time it swaps a drawable, so the context must stay valid
     * after construction.
     */
    private Context mContext;

    @Override
    public void updateView() {

    }

    @Override
    public void start() {
        setIsFilming( true );
    }

    @Override
    public void stop() {
        setIsFilming( false );
    }

    @Override
    public void setIsFilming(boolean isFilming) {
        // Repeated start or stop calls just set the same drawable again.
        if (isFilming) {
            mIv.setBackground( ContextCompat.getDrawable( mContext, R.drawable.full_wd_btn_filming_selector ) );
        } else {
            mIv.setBackground( ContextCompat.getDrawable( mContext, R.drawable.film_select_film_button_video1 ) );
        }
    }
}
