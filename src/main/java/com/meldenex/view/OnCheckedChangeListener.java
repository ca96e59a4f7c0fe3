/*
 * Callback reporting that the item at a position was checked or unchecked.
 */
package com.meldenex.view;

public interface OnCheckedChangeListener {

    public void onCheckedChange(int position, boolean checked);
}
