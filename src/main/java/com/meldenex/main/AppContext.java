/*
 * Application subclass that owns the one device connection the app tracks: the connected DyDevice,
 * its DeviceConnectState, and a heartbeat task running on its own thread. A static context set in
 * onCreate lets any code reach this instance through getInstance or getContext. setDyDevice marks
 * the state connected, initialises the file downloader and starts a heartbeat for the device's IP.
 * disconnect flags the heartbeat to stop, destroys the device's master through MasterFactory and
 * resets the state to NO_CONNECT. onDestroy runs that teardown together with releasing the
 * downloader.
 */
package com.meldenex.main;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import cn.jzvd.JzvdStd;

import com.common.utils.ZLog;
import com.velraria.DyDevice;
import com.velraria.connect.DeviceConnectState;
import com.velraria.modbus.MasterFactory;
import com.velraria.utils.DeviceStatusTask;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

public class AppContext extends Application {
    private DyDevice device;
    /**
     * Static so that getInstance and getContext work without a reference; it stays null until
     * onCreate has run.
     */
    private static Context context;
    private DeviceStatusTask task;
    private Thread thread;
    private DeviceConnectState deviceConnectState;

    public static AppContext getInstance() {
        // The cast holds because getApplicationContext on an Application returns that Application
        // object; before onCreate this returns null.
        return (AppContext) context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every process starts disconnected; only setDyDevice moves the state to OK_CONNECT.
        deviceConnectState = DeviceConnectState.NO_CONNECT;//等待连接
        context = this.getApplicationContext();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID",false); //bug奔溃捕获
        ZLog.setDebugMode(context);//初始化日志工具
        JzvdStd.SAVE_PROGRESS = false;
    }

    public void onDestroy() {
        disconnect();// 关闭连接
        releaseFileDownloader();// 关闭下载服务
    }

    /**
     * 设置语言
     */
    public void setLanguage(Locale locale) {
        // Changes the configuration of the application-level resources only; activities that
        // already exist keep their old strings until they reload them.
        Resources resources = context.getResources();//获得res资源对象
        if (resources != null) {
            Configuration config = resources.getConfiguration();//获得设置对象
            if (config != null) {
                // setLocale exists from API 17; older releases only offer the public locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    config.setLocale(locale);
                } else {
                    config.locale = locale;
                }
            }
            DisplayMetrics dm = resources.getDisplayMetrics();
            if (config != null && dm != null) {
                resources.updateConfiguration(config, dm);
            }
        }
    }

    /**
     * 启动下载服务
     */
    private void initFileDownloader() {
        // One download at a time, three retries and a 6000 ms connect timeout, with files saved
        // under getDownloaderDir, which is the shared media folder.
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(this);
        builder.configFileDownloadDir(CommonVar.getDownloaderDir());
        builder.configDownloadTaskSize(1);
        builder.configRetryDownloadTimes(3);
        builder.configDebugMode(true);
        builder.configConnectTimeout(6000);
        FileDownloadConfiguration configuration = builder.build();
        FileDownloader.init(configuration);
    }

    /**
     * 关闭下载服务
     */
    private void releaseFileDownloader() {
        FileDownloader.release();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取连接的wifi
     */
    private String getConnectWifiSsid() {
        // The SSID comes back as WifiManager reports it, which wraps a UTF-8 name in double
        // quotes.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getSSID();
    }

    /**
     * 保存device
     */
    public void setDyDevice(DyDevice device) {
        if (this.device == null)
            this.device = new DyDevice();
        deviceConnectState = DeviceConnectState.OK_CONNECT;
        // The argument always replaces the field and the state becomes OK_CONNECT. The device must
        // be non-null, because heartbeatTask reads its IP.
        this.device = device;
        initFileDownloader(); //启动下载服务
        heartbeatTask();
    }

    /**
     * 设备心跳task
     */
    public void heartbeatTask() {
        // Every call starts a new thread; an earlier task is stopped first.
        closeHeartbeatTask();
        // Throws NullPointerException when device is null, so a prior setDyDevice with a device is
        // required.
        task = new DeviceStatusTask(device.getIp());
        thread = new Thread(task);
        thread.start();
    }


    /**
     * 设置设备正在录像状态
     */
    public void setDevIsFilming(boolean isFilming) {
        if (device != null) {
            device.setIsFilming(isFilming);
        }
    }

    /**
     * 获取当前设备是否正在录像
     */
    public boolean getDevIsFilming() {
        if (device != null) {
            return device.getIsFilming();
        }
        return false;
    }

    /**
     * 获取dyDevice
     */
    @Nullable
    public DyDevice getDyDevice() {
        return this.device;
    }

    /**
     * 查询连接状态
     */
    public DeviceConnectState getDeviceConnectState() {
        return deviceConnectState;
    }

    /**
     * 查询连接状态
     */
    public boolean getConnectState() {
        // Exact negation of isDisconnect: any state other than OK_CONNECT counts as not connected.
        if (deviceConnectState == DeviceConnectState.OK_CONNECT) {
            return true;
        }
        return false;
    }

    /**
     * 查询是否断开
     */
    public boolean isDisconnect() {
        if (deviceConnectState == DeviceConnectState.OK_CONNECT) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // The heartbeat is flagged first, then the master for this device is destroyed and the
        // reference dropped; a repeat call with device already null only resets the state.
        closeHeartbeatTask();
        if (device != null) {
            MasterFactory.getInstance().destroy(device);
            device = null;
        }
        deviceConnectState = DeviceConnectState.NO_CONNECT;
    }

    /**
     * 关闭心跳线程
     */
    public void closeHeartbeatTask() {
        if (task != null) {
            // Only a flag is cleared; the thread is neither joined nor interrupted, so the old
            // task may still be finishing while heartbeatTask starts a new one.
            task.setIsRunning(false);
        }
    }
}
