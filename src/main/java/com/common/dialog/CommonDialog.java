package com.common.dialog;

/**
 * Base of the list dialogs: T is the listener type that gets the user's choice.
 */
public abstract class CommonDialog<T>{

    public abstract void setOnListener(T listener);

    public abstract void showSimpleListDialog(String[] items);
}
