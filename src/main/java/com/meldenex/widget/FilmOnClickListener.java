/*
 * Callback for the capture controls: start recording, take a photo, or report a chosen capture
 * mode.
 */
package com.meldenex.widget;

import com.meldenex.view.FilmMode;

public interface FilmOnClickListener {
    /**
     * 开始录像click
     */
    public void videoOnclick();

    public void photoOnclick();

    public void filmOnclick(FilmMode filmMode);
}
