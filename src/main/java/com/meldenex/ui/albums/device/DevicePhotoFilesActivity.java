/*
 * Lists the photos stored on the connected device, and lets the user preview, multi-select,
 * download or delete them. A DeviceFilesList request fills fileList through resultListener.
 * Check-box events and the DownloadActionView buttons keep checkFileList, the enabled state of the
 * action bar and the title of the menu counter in step. Downloads run on a ManyListDownTask whose
 * callbacks drive the progress dialog. Deletes run on a DeleteDeviceFilesTask after confirmation,
 * and then reload the list from the device. isDownloading is shared by these paths: it blocks new
 * downloads and deletes, and it turns back navigation into an exit confirmation.
 */
package com.meldenex.ui.albums.device;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ActivityUtils;
import com.common.asynctask.DeleteDeviceFilesTask;
import com.common.dialog.LoadingDialog;
import com.common.widget.DownloadActionView;
import com.velraria.DyDevice;
import com.velraria.download.DownloadDialog;
import com.velraria.download.ManyListDownTask;
import com.velraria.http.DeviceFileInfo;
import com.velraria.http.DeviceFilesList;
import com.meldenex.R;
import com.meldenex.activity.base.BroadcastBaseActivity;
import com.meldenex.main.AppContext;
import com.meldenex.main.CommonVar;
import com.meldenex.view.OnCheckedChangeListener;
import com.meldenex.view.OnItemClickListener;
import com.meldenex.view.PhotoListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.FileDownloader;

public class DevicePhotoFilesActivity extends BroadcastBaseActivity {

    private String device_ip;
    private RecyclerView recyclerView;
    /**
     * fileList is the current device listing. checkFileList holds the selected entries, taken from
     * fileList itself, so that remove() in checkedChange matches the same instance.
     */
    private List<DeviceFileInfo> fileList, checkFileList;
    private Context mContext;
    private DyDevice device;
    private PhotoListAdapter flAdapter;
    private DeviceFilesList.ResultListener resultListener;
    private DeviceFilesList mDeviceFilesList;
    private LoadingDialog loadingDialog;
    private TextView mFilesName;
    private Dialog dialog;
    private DownloadDialog downloadDialog;
    @BindView(R.id.file_download_tv_info)
    TextView fileDownloadTvInfo;
    @BindView(R.id.v_file_action)
    DownloadActionView fileAction;
    private ManyListDownTask downThread;
    private MenuItem menuDownload;
    /**
     * Set true when a download starts and cleared by the task's failed and finish callbacks and by
     * closeDownload. It gates back navigation and the two action buttons.
     */
    private boolean isDownloading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_down);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.label_sd_photo);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mContext = this;
        fileList = new ArrayList<>();
        checkFileList = new ArrayList<>();
        device = ((AppContext) getApplication()).getDyDevice();
        // Without a connected device, setup stops here, so no listing is requested and no adapter
        // or listeners are created.
        if (device == null)
            return;
        initView();
        device_ip = device.getIp();
        flAdapter = new PhotoListAdapter(this, fileList);
        flAdapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(int position, boolean isChecked) {
                checkedChange(isChecked, position);
            }
        });
        flAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position is checked against the list, so a click on an index past the current
                // data opens nothing.
                if (position < fileList.size()) {
                    //单独预览
                    Intent photopicker = new Intent(mContext, DevicePhotoActivity.class);
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(0, fileList.get(position).getUrl());
                    photopicker.putStringArrayListExtra(DevicePhotoActivity.EXTRA_PHOTOS, photos);
                    startActivity(photopicker);
                }
            }
        });
        // resultListener must exist before refreshExecute, because refreshExecute hands the field
        // to the new request.
        initResultListener();
        refreshExecute();
        setFileAction();
        updateView();
        // The loading text stays visible until the finish callback of resultListener hides it.
        fileDownloadTvInfo.setText(R.string.main_text_date_loading);
        fileDownloadTvInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void closeConnect() {
        // Leaves the screen once the device connection is reported closed, so nothing runs against
        // a missing device.
        Toast.makeText(mContext, R.string.main_device_disconnect, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_info, menu);
        // Kept so the update methods can change the counter item's title and visibility later.
        menuDownload = menu.findItem(R.id.action_download_info);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation during a download asks for confirmation instead of leaving. Other cases go
        // to the base class.
        if (item.getItemId() == android.R.id.home && isDownloading) {
            dialogDownload();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isDownloading) {
            dialogDownload();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pending listing request, so its callbacks do not touch the views of a
        // destroyed screen. Open dialogs are dismissed so that the window is not left attached.
        if (mDeviceFilesList != null)
            mDeviceFilesList.stop();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        downloadDialog = new DownloadDialog(this, R.style.DonwloadDialog);
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, R.style.CustomDialog, R.string.common_loading);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    private void updateView() {
        recyclerView.setAdapter(flAdapter);
    }

    private void setFileAction() {
        // Both actions start disabled, because nothing is selected yet.
        fileAction.setActionEnabled(false, false);
        fileAction.setOnClickListener(new DownloadActionView.OnClickListener() {
            @Override
            public void onClickDelete(View view) {
                // Delete does nothing when the selection is empty, and only shows a wait toast
                // while a download is running.
                if (checkFileList.size() < 1)
                    return;
                if (isDownloading) {
                    Toast.makeText(mContext, R.string.download_dialog_downloading_wait, Toast.LENGTH_SHORT).show();
                    return;
                }
                delete();
            }

            @Override
            public void onClickSelect(boolean isSelect) {
                // The selection is rebuilt from scratch: either every listed file or none. This
                // keeps checkFileList free of duplicates left from single checks.
                checkFileList.clear();
                if (isSelect) {
                    checkFileList.addAll(fileList);
                    fileAction.setActionStatus(true);
                    flAdapter.setAllSelected();
                } else {
                    fileAction.setActionStatus(false);
                    flAdapter.setAllCancelSelect();
                }
                if (checkFileList.size() > 0) {
                    fileAction.setActionEnabled(true, true);
                } else {
                    fileAction.setActionEnabled(false, false);
                }
                updateItem(checkFileList.size());
            }

            @Override
            public void onClickDownload(View view) {
                // Same guards as delete: there must be a selection, and no download may be
                // running.
                if (checkFileList.size() < 1)
                    return;
                if (isDownloading) {
                    Toast.makeText(mContext, R.string.download_dialog_downloading_wait, Toast.LENGTH_SHORT).show();
                    return;
                }
                downloadFile();
            }
        });
    }

    /**
     * Keeps the selection, the action buttons and the select-all state in step after one check box
     * changes. For example, with 3 files, checking the third leaves size 3 == 3, so select-all
     * shows as on, while unchecking one gives 2 and turns it off.
     */
    private void checkedChange(boolean isCheck, int position) {
        if (isCheck) {
            checkFileList.add(fileList.get(position));
        } else {
            checkFileList.remove(fileList.get(position));
        }
        int size = checkFileList.size();
        if (size > 0) {
            fileAction.setActionEnabled(true, true);
        } else {
            fileAction.setActionEnabled(false, false);
        }
        if (size == fileList.size()) {
            fileAction.setActionStatus(true);
        } else {
            fileAction.setActionStatus(false);
        }
        updateItem(size);
    }

    /**
     * Marks the download as running and shows the progress dialog before the task starts, so the
     * guards apply from the first moment. The selection is cleared right after execute.
     */
    private void downloadFile() {
        isDownloading = true;
        downloadDialog(true);
        downThread = new ManyListDownTask(checkFileList);
        downThread.setResultListener(new ManyListDownTask.ResultListener() {
            @Override
            public void complete(String path) {
                // Each finished file is sent to the media scanner, so other apps can see it.
                scanDirAsync(path);
            }

            @Override
			public void progress(int totalQty, int downQty) {
               downloadDialog(totalQty, downQty);
            }

            @Override
            public void failed(int failType) {
                // A failure ends the download state and hides the dialog, so the user can go back
                // and retry.
                isDownloading=false;
                downloadDialog(false);
                // 2: storage space is full
                if (failType == 2)
                    Toast.makeText(mContext, R.string.download_storage_space_is_full, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void start(int index) {

            }

            @Override
            public void finish() {
                // Normal completion resets the state, hides the dialog, and hides the progress
                // counter in the menu.
                isDownloading = false;
                downloadDialog(false);
                isShowMenuItem(false);
            }
        });
        downThread.execute("192.168.1.1");
        cancelSelect();
    }

    public void scanDirAsync(String filePath) {
        // Asks the system media scanner to index this one file by broadcasting its file URI.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        getApplicationContext().sendBroadcast(scanIntent);
    }

    /**
     * Clears the list selection, disables both actions, turns select-all off, and unchecks every
     * row in the adapter.
     */
    private void cancelSelect() {
        checkFileList.clear();
        fileAction.setActionEnabled(false, false);
        fileAction.setActionStatus(false);
        flAdapter.setAllCancelSelect();
    }

    /**
     * Asks for confirmation before deleting. Cancel also drops the current selection.
     */
    private void delete() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        tvTitle.setText(R.string.file_confirm_delete);
        Button btnYes = view.findViewById(R.id.btn_yes);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelDelete();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteFiles();
            }
        });
        dialog.show();
    }

    private void deleteFiles() {
        List<String> deleteList = new ArrayList<>();//需要删除的文件
        // Walks the selection from its end, so deleteList holds the URLs in reverse order of
        // selection.
        for (int i = checkFileList.size() - 1; i >= 0; i--) {
            deleteList.add(checkFileList.get(i).getUrl());
        }
        //判断文件是否还在被下载
        if (deleteCheck(deleteList)) {//文件被下载
            beingDownloaded(deleteList);
        } else {//无文件被下载操作，直接删除
            deleteFilesTask(deleteList);
        }
    }

    private void beingDownloaded(final List<String> deleteList) {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        tvTitle.setText(R.string.deleted_files_are_being_downloaded);
        Button btnYes = view.findViewById(R.id.btn_yes);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelDelete();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteFilesTask(deleteList);
            }
        });
        dialog.show();


    }

    //删除前先检查要删除的文件是否正在下载
    //true正在下载，false不是下载文件
    private boolean deleteCheck(List<String> deleteList) {
        // Stops at the first URL for which FileDownloader returns a record. An empty list gives
        // false.
        for (String url : deleteList) {
            if (FileDownloader.getDownloadFile(url) != null)
                return true;
        }
        return false;
    }

    private void deleteFilesTask(List<String> deleteList) {
        // The delete runs on a task for the device at its IP. Its start callback must open
        // deleteDialog before deleting() uses mFilesName, which that dialog sets.
        DeleteDeviceFilesTask task = new DeleteDeviceFilesTask(deleteList);
        task.setIsPhoto(true);
        task.setDeleteListener(new DeleteDeviceFilesTask.DeleteListener() {
            @Override
            public void start() {
                deleteDialog();
            }

            @Override
            public void deleting() {
                mFilesName.setText(mContext.getResources().getString(R.string.task_text_delete_file));
            }

            @Override
            public void finish() {
                // When the task finishes, the selection is reset and the listing is fetched again
                // from the device.
                updateFilesOK();
            }
        });
        task.execute(device.getIp());
    }

    private void cancelDelete() {
        cancelSelect();
    }

    private void deleteDialog() {
        // A blocking wait dialog: it cannot be cancelled by back or by an outside touch while the
        // delete runs.
        dialog = new Dialog(mContext, R.style.waiting_dialog_style);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_file_dialog, null);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        mFilesName = view.findViewById(R.id.tv_name);
        tvTitle.setText(R.string.file_please_wait);
        dialog.show();
    }

    private void updateFilesOK() {
        // The task can finish after the screen is gone. Returning early avoids touching a
        // destroyed dialog and views.
        if (ActivityUtils.isDestroy(this))
            return;
        dialog.dismiss();
        // updateItem(0) hides the menu counter, because the deleted selection no longer exists.
        updateItem(0);
        fileAction.setActionEnabled(false, false);
        fileAction.setActionStatus(false);
        refreshView();

    }

    private void refreshView() {
        // Clears the adapter's rows before the new request, so stale entries are not shown while
        // loading.
        if (flAdapter != null)
            flAdapter.clearData();
        refreshExecute();
    }

    private void refreshExecute() {
        // A new request object is made for each load, and it is kept so onDestroy can stop the
        // latest one. The URL is CommonVar.FRONT, then the device IP, then CommonVar.PHOTO_URI.
        mDeviceFilesList = new DeviceFilesList();
        mDeviceFilesList.setResultListener(resultListener);
        mDeviceFilesList.execute(CommonVar.FRONT + device_ip + CommonVar.PHOTO_URI);
        // The loading dialog is dismissed by whichever of the three result callbacks fires.
        loadingDialog.show();
    }

    private void initResultListener() {
        resultListener = new DeviceFilesList.ResultListener() {
            @Override
            public void finish(List<DeviceFileInfo> infos) {
                fileDownloadTvInfo.setVisibility(View.GONE);
                // The selection is cleared together with the list, because the old selected
                // entries do not belong to the new data. initMap then resets the adapter's per-row
                // state before redraw.
                fileList.clear();
                checkFileList.clear();
                fileList.addAll(infos);
                flAdapter.initMap();
                flAdapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void noFiles() {
                if (fileDownloadTvInfo != null) {
                    fileDownloadTvInfo.setText(R.string.file_device_no_file);
                    fileDownloadTvInfo.setVisibility(View.VISIBLE);
                    flAdapter.notifyDataSetChanged();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void error() {
                if (fileDownloadTvInfo != null) {
                    fileDownloadTvInfo.setText(R.string.file_down_http_exception);
                    fileDownloadTvInfo.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();

            }
        };
    }

    /**
     * True shows the progress dialog and false dismisses it. It does nothing if the dialog was
     * never created.
     */
    public void downloadDialog(boolean show_hide) {
        if (downloadDialog == null)
            return;
        if (show_hide) {
            downloadDialog.show();
        } else {
            downloadDialog.dismiss();
        }
    }

    /**
     * Progress goes both to the dialog and to the menu counter, so it stays visible even if the
     * dialog is hidden.
     */
    private void downloadDialog(int totalQty, int downQty) {
        if (downloadDialog != null) {
            downloadDialog.update(totalQty, downQty);
        }
        updateItem(totalQty, downQty);
    }

    /**
     * Shown when the user tries to leave during a download. Yes stops the task and closes the
     * screen, and cancel only closes the dialog.
     */
    private void dialogDownload() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        tvTitle.setText(R.string.download_dialog_is_exit);
        Button btnYes = view.findViewById(R.id.btn_yes);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDownload();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows the selection size in the menu, formatted by the file_with_count string. A count below
     * 1 hides the item instead.
     */
    private void updateItem(int count) {

        if (count < 1) {
            isShowMenuItem(false);
            return;
        }

        String msg = getString(R.string.file_with_count, count);
        menuDownload.setTitle(msg);
        isShowMenuItem(true);
    }

    /**
     * Shows the files done over the total, so updateItem(8, 3) shows "3 / 8".
     */
    private void updateItem(int totalQty, int downQty) {

        String msg = downQty + " / " + totalQty;
        menuDownload.setTitle(msg);

        isShowMenuItem(true);
    }

    private void isShowMenuItem(boolean isShow) {
        // Requires onCreateOptionsMenu() to have set menuDownload before any updateItem call.
        menuDownload.setVisible(isShow);
    }

    /**
     * Only a task still in RUNNING status is stopped. The flag is cleared before finish, so
     * onBackPressed does not ask again.
     */
    private void closeDownload() {
        if (downThread != null && downThread.getStatus() == AsyncTask.Status.RUNNING) {
            downThread.stop();
        }
        isDownloading = false;

        finish();
    }

}
