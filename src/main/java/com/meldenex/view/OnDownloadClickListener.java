/*
 * Callback called with the URL of an item whose download was requested.
 */
package com.meldenex.view;

public interface OnDownloadClickListener {
    void onDownloadClick(String url);
}
