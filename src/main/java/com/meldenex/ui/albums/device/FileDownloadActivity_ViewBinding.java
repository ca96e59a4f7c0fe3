/*
 * Connects FileDownloadActivity's fileDownloadingList field to the ListView with id
 * file_downloading_list and clears it again on unbind; the one-argument constructor uses the
 * window's decor view as the root for the lookup.
 */
package com.meldenex.ui.albums.device;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldenex.R;

public class FileDownloadActivity_ViewBinding implements Unbinder {
  private FileDownloadActivity target;

  @UiThread
  public FileDownloadActivity_ViewBinding(FileDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDownloadActivity_ViewBinding(FileDownloadActivity target, View source) {
    this.target = target;

    target.fileDownloadingList = Utils.findRequiredViewAsType(source, R.id.file_downloading_list, "field 'fileDownloadingList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileDownloadActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileDownloadingList = null;
  }
}
