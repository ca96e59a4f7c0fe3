/*
 * Callback reporting a click on an item view and its position.
 */
package com.meldenex.view;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
