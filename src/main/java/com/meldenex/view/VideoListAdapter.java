/*
 * Lists device files in a RecyclerView: each content row shows the date and time, a thumbnail
 * loaded from its icon URL, and a checkbox, and one footer row comes last. With no header, content
 * positions equal list indexes and the footer sits at index size. Checkbox state is kept in map,
 * keyed by adapter position rather than by file. initMap seeds map, the select-all methods
 * overwrite it, and onBindViewHolder reads and toggles it, reporting each toggle to the
 * checked-change listener. Row clicks reach onClick, which reads the position from the item view's
 * tag.
 */
package com.meldenex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velraria.http.DeviceFileInfo;
import com.meldenex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "VideoListAdapter";
    /**头部view的类型**/
    public static final int ITEM_TYPE_HEADER = 0;
    /**内容view的类型**/
    public static final int ITEM_TYPE_CONTENT = 1;
    /**底部view的类型**/
    public static final int ITEM_TYPE_BOTTOM = 2;


    private Context mContext;
    /**
     * Held by reference, so clearData empties the caller's list.
     */
    private List<DeviceFileInfo> vfList;
    private OnItemClickListener mOnItemClickListener = null;
    private OnCheckedChangeListener mOnCheckedChangeListener = null;


    /**
     * Kept at 0 here, which keeps each content position equal to its list index.
     */
    private int mHeaderCount = 0;//头部View个数

    private int mBottomCount = 1;//底部View个数

    /**
     * Keyed by adapter position, so after the list changes a stored state belongs to whichever
     * file now sits at that index.
     */
    private Map<Integer, Boolean> map = new HashMap<>();


    public VideoListAdapter(Context context, List<DeviceFileInfo> info) {
        mContext = context;
        vfList = info;
    }

    @Override
    public int getItemViewType(int position) {
        int contentItemCount = getContentItemCount();
        // For example, with 3 files positions 0 to 2 are content and position 3 is the footer.
        if(mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if(mBottomCount != 0 && position >= (mHeaderCount + contentItemCount)) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    public int getContentItemCount() {
        return vfList.size();
    }

    public void clearData() {
        if(vfList != null) {
            vfList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mHeaderCount stays 0, so this branch is never reached.
        if (viewType == ITEM_TYPE_HEADER) {
            // 头布局
            return null;
        } else if (viewType == ITEM_TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_device_video_list, parent, false);
            // 将创建的View注册点击事件
            view.setOnClickListener(this);
            return new ViewHolder(mContext, view);
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            // 尾布局
            return new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rv_footer,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(vfList != null) {
            // The footer's position equals the list size, so it returns here before the checkbox
            // code runs.
            if(vfList.size() <= position) {
                return;
            }
            holder.updateInfo(vfList.get(position), position);
            // onClick reads the position back from this tag.
            holder.itemView.setTag(position);
        }
        // The listener captures this bind's position, flips the stored state and passes the new
        // value on.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当check按钮点击时,改变对应map中的boolean变量值
                boolean isChecked = map.get(position);
                map.put(position, !isChecked);
                mOnCheckedChangeListener.onCheckedChange(position, !isChecked);
            }
        });
        //根据map中的boolean变量来设置check按钮的状态
        if(map.get(position) == null) {
            map.put(position, false);
        }
        holder.check.setChecked(map.get(position));
    }

    @Override
    public int getItemCount() {
        if(vfList != null) {
            // Total is header plus content plus footer, e.g. 5 files give 6 rows.
            return mHeaderCount + getContentItemCount() + mBottomCount;
        }
        return 0;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * The two-argument constructor finds the content views; the one-argument form leaves them null
     * and serves the footer.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        ImageView ivImage;
        ImageView start;
        CheckBox check;
        Context mContext;
        ViewHolder(View itemView) {
            super(itemView);

        }
        ViewHolder(Context context, View itemView) {
            super(itemView);

            mContext = context;

            ivImage = itemView.findViewById(R.id.item_camera_file_image);
            start = itemView.findViewById(R.id.item_device_file_start);
            tvDate = itemView.findViewById(R.id.item_device_video_date);
            check  = itemView.findViewById(R.id.item_device_video_checkbox);
        }

        void updateInfo(DeviceFileInfo fileInfo, int position) {
            tvDate.setText(fileInfo.getDate() + " " + fileInfo.getTime());

            String iconUrl = fileInfo.getIconUrl();

            // Memory caching stays on, disk caching is off, and no placeholder is set.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(mContext)
                    .load(iconUrl)
                    .apply(options)
                    .into(ivImage);
        }

    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    class BottomViewHolder extends ViewHolder {

        BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * initMap 将存放check按钮的状态map初始化
     * 设置所有check都为未选中状态（false）
     */
    public void initMap() {
        // Sets false for each current list index without a notifyDataSetChanged call.
        for (int i = 0; i < vfList.size(); i++) {
            map.put(i,false);
        }
    }

    /**
     * setAllSelected 设置所有check全部为选中状态
     */
    public void setAllSelected() {
        // Covers keys 0 to map.size() - 1, e.g. a map with 4 entries sets positions 0 to 3 to
        // true.
        for (int i =0; i < map.size();i++) {
            map.put(i,true);
        }
        notifyDataSetChanged();
    }

    /**
     * setAllCancelSelect 设置check全部为未选中状态
     */
    public void setAllCancelSelect() {
        // Clears positions 0 to map.size() - 1 the same way, then refreshes the list.
        for (int i =0; i < map.size();i++) {
            map.put(i,false);
        }
        notifyDataSetChanged();
    }

}
