/*
 * Row widget showing a name, a value and an image text field, inflated from a layout into this
 * LinearLayout. Only the value text is exposed for reading and writing. setEnable passes the
 * enabled flag to the row container and all three text views, so their state-based styling changes
 * together.
 */
package com.meldenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldenex.R;

public class ItemWidget extends LinearLayout {


    private RelativeLayout item;
    private TextView tvName;
    private TextView tvValue;
    private TextView tvImage;

    private Context mContext;

    public ItemWidget(Context context) {
        this(context, null);
    }

    public ItemWidget(Context context, @Nullable AttributeSet attrs) {
        this( context, attrs, 0 );

    }

    public ItemWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        mContext = context;
        initView();
    }

    /**
     * Reads mContext, which the three-argument constructor assigns just before this call; every
     * constructor path reaches that assignment first.
     */
    private void initView() {
        LayoutInflater.from( mContext ).inflate( R.layout.layout_widget_textview_item, this, true );
        item = findViewById( R.id.item_widget );
        tvName = findViewById( R.id.item_name );
        tvValue = findViewById( R.id.item_value );
        tvImage = findViewById( R.id.item_image );
    }
    /**
     * Only the value field changes here; the name comes from the inflated layout.
     */
    public void setText(CharSequence charSequence){
        tvValue.setText( charSequence );
    }
 /**
  * Returns the value view's current text, which is whatever setText last stored.
  */
 public CharSequence getText(){
      return  tvValue.getText();
    }
    public void setEnable(boolean enabled) {
        item.setEnabled( enabled );
        tvName.setEnabled( enabled );
        tvValue.setEnabled( enabled );
        tvImage.setEnabled( enabled );
    }
}
