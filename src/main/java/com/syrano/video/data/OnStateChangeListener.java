/*
 * Callback interface with two no-argument notifications, onPlaying and onDisplay, for implementers
 * to handle.
 */
package com.syrano.video.data;

public interface OnStateChangeListener {

    void onPlaying();

    void onDisplay();
}
