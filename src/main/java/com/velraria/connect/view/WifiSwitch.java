/*
 * A custom layout wrapping a single CheckBox that serves as the hotspot on/off control. A click
 * disables the box and reports the opposite of isOpen to the listener, without changing isOpen
 * itself. The box stays disabled until the owner feeds the new state back through set or
 * setEnabled. setOnCheckClickListener must be called before the first click.
 */
package com.velraria.connect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.meldenex.R;

public class WifiSwitch extends RelativeLayout {
    private CheckBox mCheckBox;

    public interface OnCheckClickListener {
        void onClick(View view, boolean isOpen);
    }

    public void setOnCheckClickListener(OnCheckClickListener listener) {
        this.listener = listener;
    }

    private OnCheckClickListener listener;
    /**
     * Mirrors the last state applied through setIsOpen, not the visual toggling the CheckBox does
     * on its own when clicked.
     */
    private boolean isOpen;

    public WifiSwitch(Context context) {
        this(context, null);
    }

    public WifiSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_wifi_ap_checkbox, this, true);
        mCheckBox = findViewById(R.id.checkbox);
        isOpen = false;
        mCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox.setEnabled(false);
                if (isOpen) {
                    listener.onClick(v, false);
                } else {
                    listener.onClick(v, true);
                }
            }
        });
    }

    public void setIsOpen(boolean isOpen) {
        mCheckBox.setChecked(isOpen);
        this.isOpen = isOpen;
    }

    /**
     * Only the inner CheckBox is enabled or disabled; the layout's own enabled state is left
     * unchanged because super is not called.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mCheckBox.setEnabled(enabled);
    }

    // 热点状态: 10 关闭中, 11 已关闭, 12 开启中, 13 已开启
    public void set(int state) {
        // The transitional states 10 and 12 keep the box disabled, and any value outside 10 to 13
        // is ignored.
        if (state == 10) {
            setEnabled(false);
        } else if (state == 11) {
            setEnabled(true);
            setIsOpen(false);
        } else if (state == 12) {
            setEnabled(false);
        } else if (state == 13) {
            setEnabled(true);
            setIsOpen(true);
        }
    }
}
