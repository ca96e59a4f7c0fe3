/*
 * Lists the video files stored on the connected device, lets the user check some, and queues
 * downloads or runs deletions for the checked files. onCreate builds the adapter over fileList,
 * then starts a DeviceFilesList fetch whose resultListener refills fileList and clears the
 * selection. checkFileList holds the checked entries; row checks and the select-all control fill
 * it, and downloadFile and deleteFiles read it. Downloads and cancelled deletions clear it through
 * cancelSelect, and a successful refetch clears it too. When the application marks the device as
 * filming, downloading first sends a command with control "n" and only proceeds once the reply
 * echoes "n".
 */
package com.meldenex.ui.albums.device;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ActivityUtils;
import com.common.asynctask.DeleteDeviceFilesTask;
import com.common.asynctask.ProgressTask;
import com.common.dialog.LoadingDialog;
import com.common.widget.DownloadActionView;
import com.velraria.DyDevice;
import com.velraria.http.DeviceFileInfo;
import com.velraria.http.DeviceFilesList;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.meldenex.R;
import com.meldenex.activity.VideoPlayActivity;
import com.meldenex.activity.base.BroadcastBaseActivity;
import com.meldenex.main.AppContext;
import com.meldenex.main.CommonVar;
import com.meldenex.view.OnCheckedChangeListener;
import com.meldenex.view.OnItemClickListener;
import com.meldenex.view.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.video.CameraSwitchDataPacket;
import net.dornemex.cdvr.vo.video.VideoManagePacket;

import org.wlf.filedownloader.FileDownloader;

public class DeviceVideoFilesActivity extends BroadcastBaseActivity {

    private static final String TAG = "DeviceVideoFilesActivit";
    /**
     * Both bound views are filled by ButterKnife.bind in onCreate; the action bar drives
     * select-all, delete and download for checkFileList.
     */
    @BindView(R.id.v_file_action)
    DownloadActionView fileAction;
    @BindView(R.id.file_download_tv_info)
    TextView fileDownloadInfo;
    private Context mContext;
    private VideoListAdapter flAdapter;
    /**
     * Passed to flAdapter at construction and afterwards only cleared and refilled in place, never
     * reassigned.
     */
    private List<DeviceFileInfo> fileList;
    /**
     * Entries the user has checked; positions are not stored, so removal depends on DeviceFileInfo
     * equality.
     */
    private List<DeviceFileInfo> checkFileList;
    private String device_ip;
    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    private DeviceFilesList.ResultListener resultListener;
    /**
     * The latest listing task, kept so onDestroy can stop it; each refresh replaces it.
     */
    private DeviceFilesList mDeviceFilesList;
    private LoadingDialog loadingDialog;
    private MenuItem menuDownload;
    private DyDevice device;
    /**
     * Progress dialog for an active deletion, shared by deleteDialog, updateFilesOK and onDestroy;
     * the confirmation dialogs use locals of the same name instead.
     */
    private Dialog dialog;
    /**
     * Text view inside the deletion dialog; set only once deleteDialog has run.
     */
    private TextView mFilesName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_down);
        ButterKnife.bind(this);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.label_sd_video);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        mContext = this;
        AppContext application = (AppContext) getApplication();
        // With no connection or no device the rest of setup is skipped, so fileList, flAdapter and
        // the listeners stay null and no listing is fetched.
        if (application.isDisconnect()) {
            return;
        }
        device = application.getDyDevice();
        if (device == null) {
            return;
        }
        device_ip = application.getDyDevice().getIp();
        fileList = new ArrayList<>();
        checkFileList = new ArrayList<>();
        flAdapter = new VideoListAdapter(this, fileList);
        // Row check toggles update checkFileList and the action bar through checkedChange.
        flAdapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(int position, boolean isChecked) {
                checkedChange(isChecked, position);
            }
        });
        flAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions beyond the current list size.
                if (position < fileList.size()) {
                    // The player gets the file's URL as path, "net" as show_model and the whole
                    // DeviceFileInfo as file_info.
                    Intent intent = new Intent(DeviceVideoFilesActivity.this, VideoPlayActivity.class);
                    intent.putExtra("path", fileList.get(position).getUrl());
                    intent.putExtra("show_model", "net");
                    intent.putExtra("file_info", fileList.get(position));
                    startActivity(intent);
                }
            }
        });
        // Order matters: resultListener must exist before refreshExecute hands it to the task, and
        // initView creates the recyclerView and loadingDialog that updateView and the listener
        // callbacks use.
        initResultListener();
        initView();
        refreshExecute();
        setFileAction();
        updateView();
        // The loading message stays until a listener callback hides or replaces it.
        fileDownloadInfo.setText(R.string.main_text_date_loading);
        fileDownloadInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void closeConnect() {
        Toast.makeText(mContext, R.string.main_device_disconnect, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Only the download entry of the shared menu is made visible here; other items keep the
        // visibility the menu resource gives them.
        menuDownload = menu.findItem(R.id.action_file_download);
        menuDownload.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_file_download) {
            // Opens the download list and still passes the item on to the superclass, which also
            // receives every other item.
            startActivity(new Intent(this, FileDownloadActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the in-flight listing and dismisses the dialogs held in fields before the window
        // goes away; confirmation dialogs kept only in locals are not covered here.
        if (mDeviceFilesList != null) {
            mDeviceFilesList.stop();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, R.style.CustomDialog, R.string.common_loading);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cancel listener is empty, so cancelling the loading dialog does not stop a running
        // listing.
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
        // Both actions start disabled until something is checked.
        fileAction.setActionEnabled(false, false);
        fileAction.setOnClickListener(new DownloadActionView.OnClickListener() {
            @Override
            public void onClickSelect(boolean isAllSelect) {
                // Select-all rebuilds checkFileList from scratch: every row on select, none on
                // deselect. The enabled state then follows the resulting count, so an empty list
                // keeps the actions disabled even after select-all.
                checkFileList.clear();
                if (isAllSelect) {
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
            }

            @Override
            public void onClickDelete(View view) {
                if (checkFileList.size() < 1) return;
                delete();

            }

            @Override
            public void onClickDownload(View view) {
                if (checkFileList.size() < 1) return;
                // Batches above 30 files are refused with a notice and the selection is kept;
                // exactly 30 proceeds.
                if (checkFileList.size() > 30) {
                    Toast.makeText(mContext, R.string.file_start_download1, Toast.LENGTH_SHORT).show();
                    return;
                }
                download();
            }
        });
    }

    private void checkedChange(boolean isChecked, int position) {
        // Adds or removes the row's entry, enables the actions only while at least one entry is
        // checked, and marks select-all when the checked count equals the row count, e.g. 5 of 5
        // checked sets it and 4 of 5 clears it.
        if (isChecked) {
            checkFileList.add(fileList.get(position));
        } else {
            // remove(Object) drops only the first equal entry.
            checkFileList.remove(fileList.get(position));
        }

        if (checkFileList.size() > 0) {
            fileAction.setActionEnabled(true, true);
        } else {
            fileAction.setActionEnabled(false, false);
        }

        if (checkFileList.size() == fileList.size()) {
            fileAction.setActionStatus(true);
        } else {
            fileAction.setActionStatus(false);
        }
    }

    private void download() {
        AppContext application = (AppContext) getApplication();
        // If the application records the device as filming, the user must confirm stopping it
        // first; otherwise downloads start at once.
        if (application.getDevIsFilming()) {
            confirmCloseFilm();
        } else {
            downloadFile();
        }
    }

    private void downloadFile() {
        // Queues each checked file that is not over the size limit and skips larger ones; e.g.
        // three checked files with one over the limit queue two URLs and show the notice about
        // excluded large files.
        List<String> downLoadList = new ArrayList<>();
        boolean isInclude2GFile = false;
        // Walks backwards, so URLs are queued in reverse order of checking.
        for (int i = checkFileList.size() - 1; i >= 0; i--) {
            if (is2GFile(checkFileList.get(i).getSize())) {
                isInclude2GFile = true;
            } else {
                downLoadList.add(checkFileList.get(i).getUrl());
            }
        }

        // Nothing is started when every checked file was too large, but the selection is still
        // cleared below.
        if (downLoadList.size() > 0) {
            if (isInclude2GFile) {
                Toast.makeText(mContext, R.string.toast_include_2g_file, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, R.string.file_start_download, Toast.LENGTH_SHORT).show();
            }
            FileDownloader.start(downLoadList);
        }
        cancelSelect();
    }

    private boolean is2GFile(String size) {
        // Drops the last character of size and, if the rest is all digits, compares it with 2000 *
        // 1024 = 2048000; e.g. "3000000" plus any one trailing character gives true, while
        // "2048000" plus one gives false.
        String num = size.substring(0, size.length() - 1);
        // The pattern also matches an empty remainder, which then fails parsing; that case and a
        // number too large for an int are logged and count as not over the limit.
        if (Pattern.matches("^[0-9]*$", num)) {
            try {
                int n = Integer.parseInt(num);
                if (n > 2000 * 1024) return true;
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
        }
        return false;
    }

    private void cancelSelect() {
        // Resets the checks in the list, the action bar and the adapter together so they stay in
        // step.
        checkFileList.clear();
        fileAction.setActionEnabled(false, false);
        fileAction.setActionStatus(false);
        flAdapter.setAllCancelSelect();
    }

    private void delete() {
        // Asks for confirmation; cancelling clears the selection, and confirming goes on to
        // deleteFiles.
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView title = view.findViewById(R.id.tv_title);
        Button btnNo = view.findViewById(R.id.btn_cancel);
        title.setText(R.string.file_confirm_delete);
        Button btnYes = view.findViewById(R.id.btn_yes);
        btnNo.setOnClickListener(new View.OnClickListener() {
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
        List<String> deleteList = new ArrayList<>();
        // Each checked file contributes its video URL and its icon URL, so two files give four
        // entries for the delete task.
        for (int i = checkFileList.size() - 1; i >= 0; i--) {
            deleteList.add(checkFileList.get(i).getUrl());
            deleteList.add(checkFileList.get(i).getIconUrl());
        }
        // If any of those URLs is known to the downloader, a second confirmation is shown before
        // deleting.
        if (deleteCheck(deleteList)) {
            beingDownloaded(deleteList);
        } else {
            deleteFilesTask(deleteList);
        }
    }

    private void beingDownloaded(final List<String> deleteList) {
        // Cancelling here also clears the selection, and confirming deletes the same list that was
        // checked.
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView title = view.findViewById(R.id.tv_title);
        Button btnNo = view.findViewById(R.id.btn_cancel);
        title.setText(R.string.deleted_files_are_being_downloaded);
        Button btnYes = view.findViewById(R.id.btn_yes);
        btnNo.setOnClickListener(new View.OnClickListener() {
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

    // True if any of the files is known to the downloader
    private boolean deleteCheck(List<String> deleteList) {
        for (String url : deleteList) {
            if (FileDownloader.getDownloadFile(url) != null) {
                return true;
            }
        }
        return false;
    }

    private void deleteFilesTask(List<String> deleteList) {
        // The task reports start, deleting and finish; deleting writes to mFilesName, which
        // deleteDialog assigns in start, so start has to come first.
        DeleteDeviceFilesTask deleteFilesTask = new DeleteDeviceFilesTask(deleteList);
        deleteFilesTask.setDeleteListener(new DeleteDeviceFilesTask.DeleteListener() {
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
                updateFilesOK();
            }
        });
        deleteFilesTask.execute();
    }

    private void cancelDelete() {
        cancelSelect();
    }

    private void deleteDialog() {
        // Stored in the field so updateFilesOK and onDestroy can dismiss it; back and outside
        // touches cannot cancel it, so only those calls close it.
        dialog = new Dialog(mContext, R.style.waiting_dialog_style);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_file_dialog, null);
        dialog.setContentView(view);
        TextView title = view.findViewById(R.id.tv_title);
        mFilesName = view.findViewById(R.id.tv_name);
        title.setText(R.string.file_please_wait);
        dialog.show();
    }

    private void updateFilesOK() {
        // The task can finish after the activity is gone; returning early avoids touching its
        // dialog and views.
        if (ActivityUtils.isDestroy(this)) {
            return;
        }
        dialog.dismiss();
        fileAction.setActionEnabled(false, false);
        fileAction.setActionStatus(false);
        // Refetches the listing to show the device's current files; the checked list is cleared
        // when that fetch succeeds.
        refreshView();
    }

    private void refreshView() {
        if (flAdapter != null) {
            flAdapter.clearData();
        }
        refreshExecute();
    }

    private void refreshExecute() {
        // Creates a new task for each fetch and keeps it in mDeviceFilesList, so onDestroy stops
        // the latest one.
        mDeviceFilesList = new DeviceFilesList();
        mDeviceFilesList.setResultListener(resultListener);
        // The listing URL joins CommonVar.FRONT, the device IP and CommonVar.MOVIE_URI directly.
        mDeviceFilesList.execute(CommonVar.FRONT + device_ip + CommonVar.MOVIE_URI);
        // Any loading dialog that is showing is closed as soon as the fetch starts.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initResultListener() {
        // Each callback ends by dismissing loadingDialog, which must already exist from initView.
        resultListener = new DeviceFilesList.ResultListener() {
            @Override
            public void finish(List<DeviceFileInfo> list) {
                fileDownloadInfo.setVisibility(View.GONE);
                // Replaces the rows in place and drops the old selection, so checkFileList holds
                // nothing absent from the new rows.
                fileList.clear();
                checkFileList.clear();
                fileList.addAll(list);
                // initMap is called once the new rows are in place and before the redraw.
                flAdapter.initMap();
                flAdapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void noFiles() {
                // Only the text and visibility change here; fileList and checkFileList are left as
                // they are.
                if (fileDownloadInfo != null) {
                    fileDownloadInfo.setText(R.string.file_device_no_file);
                    fileDownloadInfo.setVisibility(View.VISIBLE);
                    flAdapter.notifyDataSetChanged();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void error() {
                if (fileDownloadInfo != null) {
                    fileDownloadInfo.setText(R.string.file_down_http_exception);
                    fileDownloadInfo.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
            }
        };
    }


    private void confirmCloseFilm() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView title = view.findViewById(R.id.tv_title);
        Button btnNo = view.findViewById(R.id.btn_cancel);
        title.setText(R.string.download_close_film_hint);
        Button btnYes = view.findViewById(R.id.btn_yes);
        // Declining only closes the dialog and keeps the selection; confirming sends the command
        // before dismissing.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void closeFilm() {
        CameraSwitchDataPacket packet = new CameraSwitchDataPacket();
        // Control "n" is sent with type TYPE_REC_EN, and the reply's control decides the outcome.
        packet.setControl("n");
        sendCmdShoot(VideoManagePacket.TYPE_REC_EN, packet, "正在下发命令...", new ModbusProgressListener(this) {

            @Override
            public void onSuccess(ResponseResult result) {
                CameraSwitchDataPacket packet = result.convertData(new TypeToken<CameraSwitchDataPacket>() {
                }.getType());
                // Only an echoed "n" clears the filming flag and continues with downloadFile; any
                // other value, including null, sets the flag and downloads nothing.
                if ("n".equals(packet.getControl())) {
                    AppContext application = (AppContext) getApplication();
                    application.setDevIsFilming(false);
                    downloadFile();
                } else {
                    AppContext application = (AppContext) getApplication();
                    application.setDevIsFilming(true);
                }
            }
        });
    }

    private void sendCmdShoot(String packetType, AbstractDataPacket dataPacket, String waitingMessage,
                              ProgressTask.OnSuccessListener<CameraResponse> listener) {
        // Wraps dataPacket in a VideoManagePacket of the given type and runs it as a ModbusTask
        // against the application's current device, passing waitingMessage; results arrive through
        // listener.
        AbstractCameraPacket cp = new VideoManagePacket();
        cp.setType(packetType);
        cp.setDataPacket(dataPacket);
        AppContext application = (AppContext) getApplication();
        ModbusTask task = new ModbusTask(this, waitingMessage, application.getDyDevice(), cp);
        task.setOnSuccessListener(listener);
        task.execute();
    }
}
