package com.common.dialog;

/**
 * Gets the string the user tapped in a CommonListDialog.
 */
public interface ListDialogListener {
    void result(String result);
}
