/*
 * Names the two kinds of film a view can show: video or photo.
 */
package com.meldenex.view;

public enum  FilmMode {
    VIDEO,PHOTO;
}
