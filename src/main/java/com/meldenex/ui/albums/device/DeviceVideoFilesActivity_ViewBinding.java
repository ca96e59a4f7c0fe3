/*
 * Connects the video-files screen to its info text and download action bar by finding both views
 * by id under a root view and assigning them to the activity; unbind nulls both fields and drops
 * the target.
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

public class DeviceVideoFilesActivity_ViewBinding implements Unbinder {
    private DeviceVideoFilesActivity target;

    @UiThread
    public DeviceVideoFilesActivity_ViewBinding(DeviceVideoFilesActivity target) {
        // The decor view serves as the search root, so setContentView has to run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceVideoFilesActivity_ViewBinding(DeviceVideoFilesActivity target, View source) {
        this.target = target;

        target.fileDownloadInfo = Utils.findRequiredViewAsType(source, R.id.file_download_tv_info, "field 'fileDownloadInfo'", TextView.class);
        target.fileAction = Utils.findRequiredViewAsType(source, R.id.v_file_action, "field 'fileAction'", DownloadActionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceVideoFilesActivity target = this.target;
        // Because the target is nulled just below, only the first unbind succeeds and later calls
        // throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileDownloadInfo = null;
        target.fileAction = null;
    }
}
