/*
 * Eases an animation with a decaying sine wave: at input 0 the sine term is sin(−π/2), so the
 * output is 0, and at input 1 the 2^−10 envelope leaves it within about 0.001 of 1.
 */
package com.meldenex.view;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {
    private float factor;
    public SpringScaleInterpolator( float factor ) {
        this.factor = factor;
    }
    public float getInterpolation( float input ) {
        // factor sets the period of the wobble; smaller values give more swings before the curve
        // settles.
        return (float) ( Math.pow( 2.0, -10.0f * input )
                * Math.sin( ( ( input - factor / 4.0f ) * ( 2.0f * Math.PI ) )
                / factor ) + 1.0 );
    }
}
