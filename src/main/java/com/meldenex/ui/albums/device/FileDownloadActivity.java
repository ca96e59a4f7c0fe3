/*
 * Lists the app's downloads, lets the user pause or start them all, and before starting asks to
 * stop recording on the connected camera when the app believes it is filming. The list adapter is
 * registered with FileDownloader as a status listener in onCreate, and is unregistered and
 * released in onDestroy, so it gets progress only while the screen exists. Starting goes through
 * startAll, which either runs startDown directly or shows a confirm dialog whose yes button calls
 * closeFilm. closeFilm sends a record-control packet through sendCmdShoot and starts downloads
 * only once the device reports recording is off. The filming flag lives in AppContext and is
 * shared with the rest of the app.
 */
package com.meldenex.ui.albums.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.asynctask.ProgressTask;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.activity.base.BroadcastBaseActivity;
import com.meldenex.download.DownloadListAdapter;
import com.meldenex.main.AppContext;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.video.CameraSwitchDataPacket;
import net.dornemex.cdvr.vo.video.VideoManagePacket;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

import java.util.List;

public class FileDownloadActivity extends BroadcastBaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.file_downloading_list) ListView fileDownloadingList;


    private DownloadListAdapter mDownloadFileListAdapter;


    public static final String TAG = FileDownloadActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_downloading);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_download);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Must follow setContentView, because binding looks the list up in the inflated layout.
        ButterKnife.bind(this);

        mDownloadFileListAdapter = new DownloadListAdapter(this);
        fileDownloadingList.setAdapter(mDownloadFileListAdapter);

        // Paired with the unregister in onDestroy; dropping either side would leave the adapter
        // missing status updates or still referenced after the screen is gone.
        FileDownloader.registerDownloadStatusListener(mDownloadFileListAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.file_download_pause:
                pauseAll();
                break;

            case R.id.file_download_start:
                startAll();
                break;
        }
        // Both handled items still fall through to super, so the returned value is whatever the
        // base class decides.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void closeConnect() {
        // Called by the base class when the device link closes; CLEAR_TOP with SINGLE_TOP removes
        // everything above an existing MainActivity and hands it this intent instead of creating a
        // new instance.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before release means no status callback reaches an adapter that has
        // already been released.
        FileDownloader.unregisterDownloadStatusListener(mDownloadFileListAdapter);
        mDownloadFileListAdapter.release();
    }

    private void startAll(){
        AppContext appContext = (AppContext) getApplication();
        // While the shared filming flag is set, downloads wait until the user confirms stopping
        // the recording.
        if(appContext.getDevIsFilming()){
            confirmCloseFilm();
        } else {
            startDown();
        }
    }

    private void pauseAll(){
        // FileDownloader calls run on a plain background thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileDownloader.pauseAll();
            }
        }).start();
    }

    private void startDown(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every file the downloader currently lists is started by its URL, with no filter
                // on its status.
                List<DownloadFileInfo> downloadFileInfoList = FileDownloader.getDownloadFiles();
                for (DownloadFileInfo downloadFileInfo : downloadFileInfoList) {
                    String url = downloadFileInfo.getUrl();
                    FileDownloader.start(url);
                }
            }
        }).start();
    }

    private void confirmCloseFilm(){
        final Dialog dialog = new Dialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        final TextView tv_title = contentView.findViewById(R.id.tv_title);
        final Button btn_cancel = contentView.findViewById(R.id.btn_cancel);
        tv_title.setText(R.string.download_close_film_hint);
        Button btn_yes = contentView.findViewById(R.id.btn_yes);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void closeFilm(){
        CameraSwitchDataPacket cdp = new CameraSwitchDataPacket();
        // closeFilm treats "n" as recording off, both in the request and when checking the reply.
        cdp.setControl("n");
        sendCmdShoot(VideoManagePacket.TYPE_REC_EN, cdp,
                "正在下发命令...", new ModbusProgressListener(this) {
                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        CameraSwitchDataPacket packet = responseResult
                                .convertData(new TypeToken<CameraSwitchDataPacket>() {
                                }.getType());
                        String status = packet.getControl();
                        // Downloads start only when the reply reports "n"; any other value marks
                        // the device as still filming and leaves the downloads idle.
                        if("n".equals(status)) {
                            AppContext appContext = (AppContext) getApplication();
                            appContext.setDevIsFilming(false);
                            startDown();
                        } else {
                            AppContext appContext = (AppContext) getApplication();
                            appContext.setDevIsFilming(true);
                        }
                    }
                }
        );
    }

    private void sendCmdShoot(String type, AbstractDataPacket cdp, String message,
                              ProgressTask.OnSuccessListener<CameraResponse> listener) {
        // The data packet travels inside a VideoManagePacket whose type selects the command; the
        // ModbusTask sends it to the device held by AppContext, shows message while running and
        // hands the response to listener.
        AbstractCameraPacket ccp = new VideoManagePacket();
        ccp.setType(type);
        ccp.setDataPacket(cdp);
        AppContext application = (AppContext) getApplication();
        ModbusTask modbusTask = new ModbusTask(this, message, application
                .getDyDevice(), ccp);

        modbusTask.setOnSuccessListener(listener);
        modbusTask.execute();
    }
}
