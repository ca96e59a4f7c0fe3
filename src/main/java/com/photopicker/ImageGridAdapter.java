package com.photopicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.asynctask.DeleteFilesTask;
import com.meldenex.R;
import com.meldenex.view.VideoGridAdapter;

import java.util.ArrayList;

/**
 * The photo grid: VideoGridAdapter without the video mark, with select-all and a delete that runs
 * in the background.
 */
public class ImageGridAdapter extends VideoGridAdapter {

    /**
     * showCamera is always false: the grid has no camera cell.
     */
    public ImageGridAdapter(Context context, boolean showCamera, int itemSize) {
        super(context, itemSize);
    }

    public String getPath(int position) {
        return getItem(position);
    }

    /**
     * Selects every image, or none.
     */
    public void setDefaultSelected(boolean selectAll) {
        ArrayList<String> list = new ArrayList<>();
        if (selectAll) {
            for (int i = 0; i < getCount(); i++) {
                list.add(getItem(i));
            }
        }
        setDefaultSelected(list);
    }

    /**
     * Deletes the selected files through DeleteFilesTask; the listener hears onFinish when done.
     */
    public void delete(DeleteFilesTask.DeleteListener listener) {
        DeleteFilesTask task = new DeleteFilesTask(mContext, new ArrayList<>(mSelectedImages));
        task.setDeleteListener(listener);
        task.execute();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.videomark).setVisibility(View.GONE);
        return view;
    }
}
