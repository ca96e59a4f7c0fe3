/*
 * Shows a cancelable list dialog under a fixed title and reports both the row index and the row
 * text of the tapped entry through its own RowerDialogListener.
 */
package com.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.meldenex.R;

public class RowerListDialog extends CommonDialog<RowerListDialog.RowerDialogListener>{

    private Context mContext;
    private AlertDialog.Builder builder;
    private RowerDialogListener listener;

    public RowerListDialog(Context context, int title){
        mContext = context;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
    }

    @Override
    public void setOnListener(RowerDialogListener li){listener = li;}

    @Override
    public void showSimpleListDialog(final String[] items) {
        // A null array shows nothing and the builder is left unchanged.
        if(items == null){
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.layout_list_dialog, R.id.dialog_text, items);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is passed through as given, e.g. tapping the third row yields (2,
                // items[2]); the listener must be set before the tap.
                listener.result(which, items[which]);
            }
        });
        builder.setCancelable(true);
        // The builder is reused, so each call replaces its adapter and shows a new dialog.
        builder.create().show();
    }

    public interface RowerDialogListener {
        void result(int position, String str);
    }
}
