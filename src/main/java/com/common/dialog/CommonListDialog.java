/*
 * Shows a cancelable list dialog under a fixed title and passes the text of the tapped row to a
 * ListDialogListener. Each row uses layout_list_dialog, with its text in dialog_text.
 */
package com.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.meldenex.R;

public class CommonListDialog extends CommonDialog<ListDialogListener>{

    private Context mContext;
    private AlertDialog.Builder builder;
    private ListDialogListener listener;

    public CommonListDialog(Context context, int title){
        mContext = context;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
    }

    @Override
    public void setOnListener(ListDialogListener li){listener = li;}

    @Override
    public void showSimpleListDialog(final String[] items) {
        // A null array shows nothing.
        if(items == null){
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.layout_list_dialog, R.id.dialog_text, items);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the same array that backs the adapter, so items[which] is the
                // tapped text; the listener must be set before the tap.
                listener.result(items[which]);
            }
        });
        builder.setCancelable(true);
        // The builder is reused, so each call replaces its adapter and shows a new dialog.
        builder.create().show();
    }
}
