package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.meldenex.R;

/**
 * Bottom bar of the phone albums in delete mode: select all and delete. Hidden outside delete
 * mode.
 */
public class FileActionView extends FrameLayout implements View.OnClickListener {

    private CheckBox mCheck;
    private View mDelete;
    private OnClickListener mListener;

    public FileActionView(Context context) {
        this(context, null);
    }

    public FileActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_file_action_view, this);
        mCheck = findViewById(R.id.action_select);
        mDelete = findViewById(R.id.action_delete);
        mCheck.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * The bar shows only in delete mode; delete is enabled only when something is selected.
     */
    public void setActionEnabled(boolean enabled, boolean isDeleteState) {
        setVisibility(isDeleteState ? VISIBLE : GONE);
        mDelete.setEnabled(enabled);
    }

    public void setActionStatus(boolean isSelectAll) {
        mCheck.setChecked(isSelectAll);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mDelete) {
            mListener.onClickDelete(v);
        } else {
            mListener.onClickCheck(v);
        }
    }

    public interface OnClickListener {
        void onClickDelete(View v);

        void onClickCheck(View v);
    }
}
