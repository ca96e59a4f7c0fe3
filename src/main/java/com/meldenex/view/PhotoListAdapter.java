/*
 * A RecyclerView adapter over a list of device file records, with one footer row after them and no
 * header rows. Each content row shows the date and time and loads a thumbnail from the record's
 * URL with Glide. Checked state is kept per position in a map: checkbox clicks flip it and report
 * to the OnCheckedChangeListener, while setAllSelected and setAllCancelSelect rewrite it in bulk.
 * Row clicks reach the adapter's own onClick, which reads the position from the view tag. Download
 * progress, pause and completion events redraw every row.
 */
package com.meldenex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velraria.http.DeviceFileInfo;
import com.meldenex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> implements View.OnClickListener,
        OnRetryableFileDownloadStatusListener {
    private static final String TAG = "PhotoListAdapter";
    /**
     * View types: 0 for a header, 1 for a content row, 2 for the footer.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = ITEM_TYPE_HEADER + 1;
    public static final int ITEM_TYPE_BOTTOM = ITEM_TYPE_CONTENT + 1;


    private List<DeviceFileInfo> vfList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    private OnCheckedChangeListener mOnCheckedChangeListener = null;


    // 头部view个数
    private int mHeaderCount = 0;
    // 底部view个数
    private int mBottomCount = 1;

    /**
     * Checked state per row position; getContentItemCount and this map share the same 0-based
     * positions while the header count is 0.
     */
    private Map<Integer,Boolean> map = new HashMap<>();

    @Override
    public int getItemViewType(int position) {
        // With 5 files, no header and one footer, positions 0–4 are content and position 5 is the
        // footer.
        int contentItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        }
        if (mBottomCount != 0 && position >= (mHeaderCount + contentItemCount)) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }


    /**
     * vfList is the list the caller passed in, so this empties the caller's list as well as the
     * checked map.
     */
    public void clearData() {
        if(vfList != null) {
            vfList.clear();
        }
        map.clear();
        notifyDataSetChanged();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

     /**
      * Extends the content holder so onCreateViewHolder can return it as a ViewHolder; its widget
      * fields stay null.
      */
     class BottomViewHolder extends ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
     class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvDate;
        CheckBox check;
        ImageView start;

        Context mContext;
        /**
         * Leaves every widget field null; only the footer uses this constructor.
         */
        ViewHolder(View rootView) {
            super(rootView);
        }

        ViewHolder(@NonNull Context context, @NonNull View rootView) {
            super(rootView);
            this.mContext = context;
            this.ivImage = rootView.findViewById(R.id.item_camera_file_image);
            this.tvDate = rootView.findViewById(R.id.item_camera_file_date);
            this.check = rootView.findViewById(R.id.device_file_checkbox);
            this.start = rootView.findViewById(R.id.item_device_file_start);
        }

        /**
         * Date and time are joined with a space; Glide may use its memory cache but writes nothing
         * to disk, so a thumbnail not held in memory is loaded from the URL again.
         */
        void updateInfo(DeviceFileInfo vf, int position) {
            this.tvDate.setText(vf.getDate() + " " + vf.getTime());
            String path = vf.getUrl();

            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(path).apply(options).into(ivImage);
        }
    }

    public PhotoListAdapter(Context mContext, List<DeviceFileInfo> vfList) {
        this.mContext = mContext;
        this.vfList = vfList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A header type gives null here; with the header count fixed at 0, getItemViewType never
        // asks for one.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                break;
            case ITEM_TYPE_CONTENT: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_device_file_list,
                        parent, false);
                // Each content row sends its click to this adapter, which forwards it with the
                // tagged position.
                v.setOnClickListener(this);
                viewHolder = new ViewHolder(mContext, v);
                break;
            }
            case ITEM_TYPE_BOTTOM: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_rv_footer, parent, false);
                viewHolder = new BottomViewHolder(v);
                break;
            }

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (vfList != null) {
            // The footer's position is past the end of vfList, so it returns here and never
            // reaches the checkbox code below, which needs a content holder's check field.
            if (vfList.size() <= position) {
                //防止越界
                return;
            }
            holder.updateInfo(vfList.get(position), position);
            // Read back by onClick to report which row was clicked.
            holder.itemView.setTag(position);
        }

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the state when clicked, flips it and reports the new value. A listener
                // must be set through setOnCheckedChangeListener before any click.
                boolean isChecked = map.get(position);
                map.put(position,!isChecked);
                mOnCheckedChangeListener.onCheckedChange(position,!isChecked);

            }
        });
        // Gives an unseen position a stored false, so the read just below and the one in the click
        // handler always find a value.
        if(map.get(position) == null) {
            map.put(position,false);
        }
        Boolean isCheck = map.get(position);
        holder.check.setChecked(isCheck);

    }

    @Override
    public int getItemCount() {
        // Adds the header and footer rows, so 5 files give 6 items; a null list gives 0.
        return vfList == null ? 0 : (mHeaderCount + getContentItemCount() + mBottomCount);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }
    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag was set in onBindViewHolder, so only content rows carry a position here.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    @Override
    public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {

    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        // Each progress event redraws every row, not only the one being downloaded.
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
            OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {

    }


    /**
     * Marks every content position unchecked, so the map holds the keys 0 to size − 1.
     */
    public void initMap() {
        for(int i=0;i<vfList.size();i++) {
            map.put(i,false);
        }
    }

    public void setAllSelected() {
        int index = 0;
        // Only keys below map.size() are set, so this reaches every row only when the map holds 0
        // to n − 1, as after initMap.
        while (index < map.size()) {
            map.put(index,true);
            index++;
        }
        notifyDataSetChanged();
    }

    public void setAllCancelSelect() {
        int index = 0;
        while (index < map.size()) {
            map.put(index,false);
            index++;
        }
        notifyDataSetChanged();
    }

    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // Any position at or past the last content row counts as footer, for example position 5
        // with 5 files.
        return mBottomCount != 0 && position >= mHeaderCount + getContentItemCount();
    }

    public int getContentItemCount(){
        // Needs a non-null list; getItemCount checks for null before calling it.
        return vfList.size();
    }
}
