/*
 * Holds a private MediaExtractor field and defines no methods.
 */
package com.meldenex.widget;

import android.media.MediaExtractor;

public class MediaPlay {
    private  MediaExtractor extractor;
}
