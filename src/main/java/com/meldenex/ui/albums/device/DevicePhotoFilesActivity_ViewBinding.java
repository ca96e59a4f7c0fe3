/*
 * Binds the photo-files screen's download action bar and info text by looking each up by id under
 * a root view and storing it in the activity's fields; unbind later nulls those fields and the
 * stored target.
 */
package com.meldenex.ui.albums.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.DownloadActionView;
import com.meldenex.R;

public class DevicePhotoFilesActivity_ViewBinding implements Unbinder {
    private DevicePhotoFilesActivity target;

    @UiThread
    public DevicePhotoFilesActivity_ViewBinding(DevicePhotoFilesActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view has to be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicePhotoFilesActivity_ViewBinding(DevicePhotoFilesActivity target, View source) {
        this.target = target;

        target.fileAction = Utils.findRequiredViewAsType(source, R.id.v_file_action, "field 'fileAction'", DownloadActionView.class);
        target.fileDownloadTvInfo = Utils.findRequiredViewAsType(source, R.id.file_download_tv_info, "field 'fileDownloadTvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicePhotoFilesActivity target = this.target;
        // Clearing target first makes unbind single-use; any later call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileAction = null;
        target.fileDownloadTvInfo = null;
    }
}
