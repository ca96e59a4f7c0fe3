package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.meldenex.R;

/**
 * Bottom bar of the device file lists: a select-all toggle, delete and download.
 */
public class DownloadActionView extends FrameLayout implements View.OnClickListener {

    private CheckBox mSelect;
    private View mDelete;
    private View mDownload;
    private OnClickListener mListener;

    public DownloadActionView(Context context) {
        this(context, null);
    }

    public DownloadActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_download_action_view, this);
        mSelect = findViewById(R.id.action_select);
        mDelete = findViewById(R.id.action_delete);
        mDownload = findViewById(R.id.action_download);
        mSelect.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mDownload.setOnClickListener(this);
    }

    public void setActionEnabled(boolean deleteEnabled, boolean downloadEnabled) {
        mDelete.setEnabled(deleteEnabled);
        mDownload.setEnabled(downloadEnabled);
    }

    /**
     * Shows whether every file is selected.
     */
    public void setActionStatus(boolean isSelectAll) {
        mSelect.setChecked(isSelectAll);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mSelect) {
            // The toggle has already flipped: checked now asks for all, unchecked for none.
            mListener.onClickSelect(mSelect.isChecked());
        } else if (v == mDelete) {
            mListener.onClickDelete(v);
        } else if (v == mDownload) {
            mListener.onClickDownload(v);
        }
    }

    public interface OnClickListener {
        void onClickDelete(View view);

        void onClickSelect(boolean isSelectAll);

        void onClickDownload(View view);
    }
}
