/*
 * Shows a grid of square thumbnails for local file paths, with a video mark on every cell and an
 * optional checkbox and mask that mark a selected subset of paths. The caller loads paths with
 * setData, changes the selection with select, setDefaultSelected or cancelSelect, and resizes
 * cells with setItemSize. Each of these calls notifyDataSetChanged, so getView rebinds cells
 * through ViewHolder. The holders read the adapter's mImages, mSelectedImages and mItemSize
 * directly. delete sends a media-scanner broadcast for each selected file, deletes the file, and
 * drops its path from both lists.
 */
package com.meldenex.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meldenex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends BaseAdapter {
    protected Context mContext;
    private LayoutInflater mInflater;

    /**
     * When false, bindData hides both the checkbox and the mask, whatever the selection holds.
     */
    private boolean showSelectIndicator = true;

    /**
     * setData can replace this with the caller's own list, so delete and destroy then change that
     * caller's list too.
     */
    private List<String> mImages = new ArrayList<>();
    /**
     * Membership is tested with equals, so case matters here, unlike the match done in
     * getImageByPath.
     */
    protected List<String> mSelectedImages = new ArrayList<>();
    private int mItemSize;
    /**
     * Rebuilt whenever the size changes and applied to recycled cells in getView.
     */
    private AbsListView.LayoutParams mItemLayoutParams;

    public VideoGridAdapter(Context context, int itemSize) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemSize = itemSize;
        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
    }

    /**
     *  显示选择指示器
     */
    public void showSelectIndicator(boolean show) {
        showSelectIndicator = show;
    }

    /**
     * Toggles membership, so a second call with the same path unselects it; the path is not
     * checked against mImages.
     */
    public void select(String imagePath) {
        if (mSelectedImages.contains(imagePath)) {
            mSelectedImages.remove(imagePath);
        } else {
            mSelectedImages.add(imagePath);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only the entries that match a loaded path ignoring case, and stores the loaded
     * spelling, e.g. "/a/B.mp4" against loaded "/a/b.mp4" stores "/a/b.mp4", so the exact contains
     * in bindData matches it.
     */
    public void setDefaultSelected(ArrayList<String> resultList) {
        mSelectedImages.clear();
        for (String path : resultList) {
            String imageByPath = getImageByPath(path);
            if (imageByPath != null) {
                mSelectedImages.add(imageByPath);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first case-insensitive match, or null when nothing matches or
     * the list is empty.
     */
    private String getImageByPath(String path) {
        if (mImages != null && mImages.size() > 0) {
            for (String image : mImages) {
                if (image.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    public void setData(List<String> images) {
        // Clears the selection first so paths from the previous data set are not shown as
        // selected.
        mSelectedImages.clear();

        if (images != null && images.size() > 0) {
            mImages = images;
        } else {
            // Null or empty input clears the current list in place instead of replacing it.
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemSize(int columnWidth) {

        // An unchanged width skips rebuilding the params and redrawing the grid.
        if (mItemSize == columnWidth) {
            return;
        }

        mItemSize = columnWidth;

        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_file_list_item_select_image, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view that carries no ViewHolder tag is replaced with a fresh inflation.
            if (holder == null) {
                convertView = mInflater.inflate(R.layout.layout_file_list_item_select_image, parent, false);
                holder = new ViewHolder(convertView);
            }
        }

        holder.bindData(getItem(position));

        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
        // Resizes only stale cells, e.g. after setItemSize changes 200 to 240, a recycled 200-high
        // cell gets the new 240×240 params.
        if (layoutParams.height != mItemSize) {
            convertView.setLayoutParams(mItemLayoutParams);
        }

        return convertView;
    }

    /**
     * Non-static so bindData can read the adapter's selection, indicator flag, item size and
     * context.
     */
    class ViewHolder {
        ImageView image;
        ImageView indicator;
        View mask;
        ImageView videomark;

        ViewHolder(View view) {
            image = view.findViewById(R.id.image);
            indicator = view.findViewById(R.id.checkmark);
            mask = view.findViewById(R.id.mask);
            videomark = view.findViewById(R.id.videomark);
            videomark.setVisibility(View.VISIBLE);
            // The tag is what lets getView reuse this holder for a recycled view.
            view.setTag(this);
        }


        void bindData(final String data) {
            // A null path returns early, so a recycled cell keeps its previous contents.
            if (data == null) return;

            // 处理单选和多选状态
            if (showSelectIndicator) {
                indicator.setVisibility(View.VISIBLE);
                if (mSelectedImages.contains(data)) {
                    // 设置选中状态
                    indicator.setImageResource(R.drawable.ic_file_list_checkbox_selected);
                    mask.setVisibility(View.VISIBLE);
                } else {
                    // 未选择
                    indicator.setImageResource(R.drawable.ic_file_list_checkbox_default);
                    mask.setVisibility(View.GONE);
                }
            } else {
                indicator.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
            }

            File imageFile = new File(data);

            // 显示图片
            if (mItemSize > 0) {
                // Decodes at cell size and center-crops it, with no disk caching; the placeholder
                // and the error image are the same drawable.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_file_default_error)
                        .error(R.drawable.ic_file_default_error)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(mItemSize, mItemSize)
                        .centerCrop();
                Glide.with(mContext).load(imageFile).apply(options).into(image);
            }
        }

    }

    public void delete() {
        int len = mSelectedImages.size();
        // An empty selection only logs and returns, leaving the lists and the view untouched.
        if (mSelectedImages.size() == 0) {
            Log.e("ImageGridAdapter", "mSelectedImages is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        // Walks backwards so remove(i) never shifts entries that are still to be visited; the
        // single intent gets new data before each broadcast.
        for (int i = len - 1; i > -1; i--) {
            intent.setData(Uri.fromFile(new File(mSelectedImages.get(i)) ) );
            mContext.sendBroadcast(intent);
            delFile(mSelectedImages.get(i));
            // Removal from mImages happens whatever delFile returned.
            mImages.remove(mSelectedImages.get(i));
            mSelectedImages.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the file existed and its delete succeeded; null returns false.
     */
    private boolean delFile(String file) {
        if (file == null) return false;
        boolean result = false;
        File f = new File(file);
        if (f.exists() && f.delete()) {
            result = true;
        }
        return result;
    }


    /**
     * 取消选中的所有项
     */
    public void cancelSelect() {
        mSelectedImages.clear();
        notifyDataSetChanged();
    }

    /**
     * 退出批量删除状态
     * 取消选中的所有项
     */
    public void exitDeleteState() {
        mSelectedImages.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears both lists without calling notifyDataSetChanged, so an attached view is not
     * refreshed.
     */
    public void destroy() {
        if (mImages != null) {
            mImages.clear();
        }
        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
    }
}
