/*
 * Shows the installed app version and the cached device firmware version, and runs two update
 * flows. For the app, it fetches a version text from a server, compares it with localAppVer, and
 * opens the download address in a browser. For firmware with a device connected, it offers to
 * upload an already downloaded file through VersionUtils. With no device, it fetches server
 * version info, compares it with the cached firmware version, and downloads if needed; both paths
 * then launch ConnectStepActivity with UPDATE_FIRMWARE. onActivityResult then starts the upload,
 * and a successful upload sends a reboot over Modbus, clears cached firmware info and removes the
 * current Wi-Fi network.
 */
package com.meldenex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.asynctask.ProgressTask;
import com.common.utils.VersionUtil;
import com.velraria.DyDevice;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.solvefen.DownloadUtil;
import com.solvefen.OkHttpUtil;
import com.solvefen.UploadCause;
import com.solvefen.VersionUtils;
import com.meldenex.R;
import com.meldenex.activity.base.BroadcastBaseActivity;
import com.meldenex.main.AppContext;
import com.meldenex.main.PreferencesUtils;

import java.io.IOException;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.main.MainModulePacket;
import net.dornemex.cdvr.vo.main.MaintOptDataPacket;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateActivity extends BroadcastBaseActivity {

    /**
     * Same object as this; kept so anonymous callbacks can pass the activity where `this` would
     * mean the inner class.
     */
    private Context mContext;

    @BindView(R.id.device_version_hint)
    ImageView deviceVersionHint;
    @BindView(R.id.app_version_hint)
    ImageView appVersionHint;
    @BindView(R.id.app_ver)
    TextView tvAppVer;
    @BindView(R.id.firmware_ver)
    TextView tvFirmwareVer;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    /**
     * Taken from AppContext, where null means no device is connected; update() and sendCmdMain
     * read its address without checking, so they rely on updateClick or onActivityResult having
     * set it non-null.
     */
    protected DyDevice device;

    /**
     * Set by updateAppClick before the request and read by appVer when the response arrives.
     */
    private String localAppVer;

    private static final String TAG = "UpdateActivity";
    /**
     * Request code shared by both launches of ConnectStepActivity; onActivityResult starts the
     * upload only for this code.
     */
    public static int UPDATE_FIRMWARE = 99;
    /**
     * Both listeners are created in initView, so no upload or download may start before onCreate
     * has run.
     */
    public VersionUtils.OnUploadListener uploadListener;
    public DownloadUtil.OnDownloadListener downloadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_layout);
        // Binding must follow setContentView, because the annotated fields are resolved by id in
        // that layout.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.about);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mContext = this;
        initView();
        findViewById(R.id.fota_help).setOnClickListener(v -> startActivity(new Intent(this, DeviceFotaActivity.class)));
    }

    /**
     * initialize
     */
    private void initView(){
        String app = VersionUtil.getAppVersion(this);
        tvAppVer.setText(app);

        // Firmware version comes from preferences, not the device, so it can be empty if no device
        // has reported one.
        String firmware = PreferencesUtils.getFirmwareVer(this);
        tvFirmwareVer.setText(firmware);

        /**
         * firmware upload listener
         */
        uploadListener = new VersionUtils.OnUploadListener() {
            @Override
            public void onFailure(UploadCause cause) {
                // A cancelled upload is silent; only other causes show the error text, and only
                // while the label is still bound.
                if (cause == UploadCause.CANCEL) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvLoad != null) {
                            tvLoad.setText(R.string.about_upload_file_error);
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                // Rebooting touches views and starts a task, so it is posted to the UI thread
                // rather than run in the callback's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRebootClick();
                    }
                });
            }
        };

        // Every callback posts to the UI thread before touching views. On success the progress bar
        // is hidden and ConnectStepActivity is started; the upload itself begins in
        // onActivityResult when it returns.
        downloadListener = new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLoad.setText("");
                        pbProgress.setVisibility(View.GONE);
                        Intent intent = new Intent(mContext, ConnectStepActivity.class);
                        startActivityForResult(intent, UPDATE_FIRMWARE);
                    }
                });
            }
            @Override
            public void onDownloading(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLoad.setText(R.string.about_downloading_file);
                        pbProgress.setVisibility(View.VISIBLE);
                        pbProgress.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLoad.setText(R.string.about_downloading_file_error);
                        pbProgress.setVisibility(View.GONE);
                    }
                });
            }
        };

        // The badge compares the installed version with whatever VersionUtil knows of the newest
        // app version; it does not fetch anything here.
        if (VersionUtil.isNewAppVersion(this, app)) {
            appVersionHint.setVisibility(View.VISIBLE);
        } else {
            appVersionHint.setVisibility(View.GONE);
        }

        if (VersionUtil.isNewFirmwareVersion(this, firmware)) {
            deviceVersionHint.setVisibility(View.VISIBLE);
        } else {
            deviceVersionHint.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons share one handler; the clicked view's id picks the flow.
     */
    @OnClick({R.id.check_update,R.id.check_app_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_update:
                updateClick();
                break;
            case R.id.check_app_update:
                updateAppClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code starts the upload, as long as AppContext holds a device by then; without
        // one nothing happens.
        if (requestCode == UPDATE_FIRMWARE) {
            AppContext context = (AppContext) getApplication();
            device = context.getDyDevice();
            if (device != null) {
                VersionUtils versionUtils = new VersionUtils();
                versionUtils.setOnUploadListener(uploadListener);
                versionUtils.build(this,device.getIp());
                tvLoad.setText(R.string.about_update_text);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // In OkHttp a client built with newBuilder shares the original client's dispatcher, so
        // this cancels every in-flight call of the shared client, including the version requests.
        OkHttpUtil.getInstance().newBuilder().build().dispatcher().cancelAll();
        VersionUtils.cancelDownload();
        super.onDestroy();
    }

    /**
     * Losing the connection only shows a toast; no upload or download is stopped here.
     */
    @Override
    protected void closeConnect() {
        Toast.makeText(this, R.string.main_device_disconnect , Toast.LENGTH_SHORT).show();
    }

    public void updateAppClick(){
        // Returns before any request if the local version cannot be read, so appVer never compares
        // against a null local version.
        localAppVer = VersionUtils.getAppVersion(this);
        if (localAppVer == null) return;
        String url = "http://www.vendor.example/upload/downs/Vimoto/Version.txt";
        VersionUtils.getUpdateInfo(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, R.string.connect_net_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread because string() blocks; a
                // missing body ends the request silently. The result is applied only if the
                // activity is not finishing, so no toast or browser launch follows a closed
                // screen.
                final ResponseBody responseBody = response.body();
                if (responseBody == null) return;
                final String ret = responseBody.string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()){
                            appVer(ret);
                        }
                    }
                });
            }
        });
    }

    public void updateClick(){
        AppContext context = (AppContext) getApplication();
        device = context.getDyDevice();
        if (device != null) {
            // Connected branch: acts only when isNewestFirmware holds; an empty stored file name
            // gives a toast, and a file that is not yet downloaded only shows a hint text.
            if (VersionUtils.isNewestFirmware(this)) {
                String fileName = PreferencesUtils.getFirmwareFileName(this);
                if (!fileName.isEmpty()){
                    if (VersionUtils.checkIsDownload(fileName)){
                        update();
                    }else {
                        tvLoad.setText(R.string.about_new_versoin_download);
                    }
                }else {
                    Toast.makeText(this, R.string.update_not_new_ver, Toast.LENGTH_SHORT).show();
                }
            }
        }else {                    //device not connected
            // Offline branch: without a cached firmware version there is nothing to compare, so
            // the user is asked to connect the device first.
            String ver = PreferencesUtils.getFirmwareVer(this);
            if (ver.isEmpty()){
                Toast.makeText(this, R.string.please_connect_device, Toast.LENGTH_SHORT).show();
                return;
            }
            String url = "http://www.vendor.example/upload/downs/Vimoto/Version.txt";
            VersionUtils.getUpdateInfo(url, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, R.string.connect_net_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final ResponseBody responseBody = response.body();
                    if (responseBody == null) return;
                    final String ret = responseBody.string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()){
                                firmwareVer(ret);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Application Update
     * @param ret version information from the server
     */
    public void appVer(String ret){
        // A response that cannot be parsed into a version ends silently. Otherwise the server's
        // version is compared with the local one, and only a newer server version opens the
        // browser.
        VersionUtils.Version version = VersionUtils.getNewestAppVer(ret);
        if (version == null) return;
        if (VersionUtil.isNewAppVersion(version.getApp(),localAppVer)){
            String url = "http://www.vendor.example/upload/downs/Vimoto/"+version.getAppName();
            openBrowserUpdate(url);
        }else {
            Toast.makeText(this, R.string.update_app_not_new_ver, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * open browser
     * @param url address to open
     */
    private void openBrowserUpdate(String url){

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * offline Version Information Judgment update
     * @param ret version information from the server
     */
    public void firmwareVer(String ret){
        // Both the device's firmware name and version must be cached; the name selects which
        // server entry applies to this device.
        final String fileName = PreferencesUtils.getFirmwareName(this);
        final String ver = PreferencesUtils.getFirmwareVer(this);
        if (fileName.isEmpty() || ver.isEmpty()){
            Toast.makeText(this, R.string.update_not_device_info, Toast.LENGTH_SHORT).show();
            return;
        }

        final VersionUtils.Version version = VersionUtils.getServerFirmwareVer(fileName,ret);
        if (version == null){
            Toast.makeText(this, R.string.update_could_not_find_update_information, Toast.LENGTH_SHORT).show();
            return;
        }
        // The server's version and file name are saved before the comparison, so they are stored
        // even when no update is offered.
        PreferencesUtils.putNetFirmwareVer(this,version.getFirmwareVer());
        PreferencesUtils.putNetFirmwareFileName(this,version.getFirmwareFileName());

        // Only a compare result of exactly 1 opens the dialog; any other value, including equal
        // versions, gives the no-new-version toast.
        if (VersionUtil.compareVersion(version.getFirmwareVer(),ver)==1){
            new AlertDialog.Builder(this)
                    .setTitle(R.string.about_update)
                    .setMessage(R.string.fix_known_bugs)
                    .setPositiveButton(R.string.about_enter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // An already downloaded file skips the download and goes straight to
                            // ConnectStepActivity. Otherwise downloadListener's success callback
                            // makes the same launch, so both paths reach onActivityResult.
                            if (VersionUtils.checkIsDownload(version.getFirmwareFileName())){
                                Intent intent = new Intent(UpdateActivity.this, ConnectStepActivity.class);
                                startActivityForResult(intent, UPDATE_FIRMWARE);
                            }else {
                                VersionUtils.updateFirmware(version.getFirmwareFileName(),downloadListener);
                            }
                        }
                    })
                    .setNegativeButton(R.string.about_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){ }
                    })
                    .show();
        }else {
            Toast.makeText(this, R.string.update_not_new_ver, Toast.LENGTH_SHORT).show();
        }
    }

    public void update(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.about_update)
                .setMessage(R.string.about_file_existing_is_update)
                .setPositiveButton(R.string.about_enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        // Reached only from updateClick's connected branch, where device was just
                        // checked non-null; the upload goes to that device's address and reports
                        // to uploadListener.
                        VersionUtils versionUtils = new VersionUtils();
                        versionUtils.setOnUploadListener(uploadListener);
                        versionUtils.build(mContext,device.getIp());
                        tvLoad.setText(R.string.about_update_text);
                    }
                })
                .setNegativeButton(R.string.about_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which){ }
                })
                .show();
    }

    /**
     * reboot device
     */
    public void onRebootClick() {
        // Builds a maintenance packet whose system-control value requests a reboot.
        MaintOptDataPacket dataPacket = new MaintOptDataPacket();
        dataPacket.setSysctl(MaintOptDataPacket.REBOOT);
        sendCmdMain(MainModulePacket.TYPE_MAINT_OPT,
                dataPacket,
                "正在下发配置...",
                new ModbusProgressListener(getApplicationContext()) {
                    // Runs once the device acknowledges the reboot: the status and version labels
                    // are reset, cached firmware info is cleared, and the Wi-Fi link is dropped.
                    @Override
                    public void onSuccess(ResponseResult response) {
                        tvLoad.setText(R.string.about_update_again_connect);
                        tvFirmwareVer.setText("");
                        PreferencesUtils.clearFirmwareInfo(mContext);
                        disconnect();
                    }
                });
    }

    /**
     * send main packet
     * @param type Main Type
     * @param dataPacket obj
     * @param content show on dialog
     */
    private void sendCmdMain(String type,
                             AbstractDataPacket dataPacket,
                             String content,
                             ProgressTask.OnSuccessListener<CameraResponse> listener) {
        // The packet is wrapped in a main-module packet of the given type and sent asynchronously
        // to the current device; content is the text shown while the task runs.
        AbstractCameraPacket packet = new MainModulePacket();
        packet.setType(type);
        packet.setDataPacket(dataPacket);
        ModbusTask task = new ModbusTask(getApplication(), content, device, packet);
        task.setOnSuccessListener(listener);
        task.execute();
    }

    public void disconnect(){
        AppContext context = (AppContext) getApplication();
        // The current network is removed by its id, and AppContext is told to disconnect only when
        // the WifiManager is available.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wm != null) {
            wm.removeNetwork(wm.getConnectionInfo().getNetworkId());
            context.disconnect();
        }
    }

}
