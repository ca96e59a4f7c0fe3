/*
 * Pages a list of image paths, one ImageView per page loaded by Glide. Each page's view also
 * serves as its key: instantiateItem returns it, isViewFromObject compares by identity, and
 * destroyItem removes it.
 */
package com.photopicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One ImageView per page. Glide loads each path, whether an http URL or a local file path.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * getCount reads this list's size on every call. After changing the list, notifyDataSetChanged
     * is needed for the pager to follow.
     */
    public List<String> paths;
    private Context mContext;

    public PhotoPagerAdapter(Context mContext, List<String> paths) {
        this.mContext = mContext;
        this.paths = paths;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads asynchronously, so the view is added to the pager before the image arrives.
        Glide.with(mContext).load(paths.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning the view itself as the key is what lets isViewFromObject use a plain == check.
        return imageView;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
