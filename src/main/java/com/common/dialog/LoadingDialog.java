package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.meldenex.R;

/**
 * A spinner with a message; Back cancels it, a tap outside does not.
 */
public class LoadingDialog extends Dialog {
    private final int messageResId;

    public LoadingDialog(Context context, @StyleRes int themeResId, @StringRes int messageResId) {
        super(context, themeResId);
        this.messageResId = messageResId;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in the constructor, so callers can still call requestWindowFeature.
        setContentView(R.layout.layout_loading_dialog);
        ((TextView) findViewById(R.id.loading_tv_message)).setText(messageResId);
    }
}
