/*
 * Shows a download state as an icon plus a text label, built by inflating a layout into this
 * RelativeLayout. Each constructor chains to the three-argument one, which stores the context and
 * inflates the children once. setImage then maps a Status constant from the file downloader
 * library to a drawable and a label.
 */
package com.meldenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meldenex.R;

import org.wlf.filedownloader.base.Status;

public class DownloadStatus extends RelativeLayout {
    private Context mContext;
    private TextView mText;
    private ImageView mImage;
    public DownloadStatus(Context context) {
        this(context, null);
    }
    public DownloadStatus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInitView();
    }
    private void mInitView(){
        // Inflating with attachToRoot true places the layout's children directly under this view,
        // so the findViewById calls below search this view's own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_download_button, this ,true);
        mImage = findViewById(R.id.image);
        mText = findViewById(R.id.text);

    }
    /**
     * Every call makes the image visible, but only four status codes change its drawable and text;
     * any other code leaves the previous ones showing.
     */
    public void setImage(int type){
        mImage.setVisibility(View.VISIBLE);
        switch (type){
            case Status.DOWNLOAD_STATUS_DOWNLOADING:
                mImage.setBackground( ContextCompat.getDrawable(mContext,R.drawable.ic_alone_downloading));
                mText.setText("下载中");
                break;
            case Status.DOWNLOAD_STATUS_PAUSED:
                mImage.setBackground( ContextCompat.getDrawable(mContext,R.drawable.ic_alone_download_pause));
                mText.setText("暂停");
                break;
            case Status.DOWNLOAD_STATUS_COMPLETED:
                mImage.setBackground( ContextCompat.getDrawable(mContext,R.drawable.ic_alone_downloaded));
                mText.setText("已下载");
                break;
            case Status.DOWNLOAD_STATUS_UNKNOWN:
                // The unknown status clears both the background and the label but leaves the image
                // visible.
                mImage.setBackground(null);
                mText.setText("");
                break;
        }
    }
}
