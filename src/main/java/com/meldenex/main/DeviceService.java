/*
 * Bound service that watches Wi-Fi broadcasts and turns them into device disconnect events.
 * onCreate registers a receiver for network-state and signal-strength changes, and onDestroy
 * unregisters it. When the Wi-Fi network drops while AppContext reports OK_CONNECT, the service
 * sends a DEVICE_DISCONNECT broadcast and tears the connection down through AppContext.disconnect.
 * When the signal is weaker than the threshold, it only sends the broadcast. Clients reach the
 * instance through LocalBinder.getService.
 */
package com.meldenex.main;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.common.utils.ZLog;
import com.velraria.DyDevice;
import com.velraria.connect.BroadCastAction;
import com.velraria.connect.LocalIntentString;
import com.meldenex.MainActivity;

public class DeviceService extends Service {

    private static final String TAG = "DeviceService";
    private BroadcastReceiver mBroadcastReceiver;
    private static String DEVICE_IP = "192.168.1.1";
    private WifiManager wifiManager;
    private DyDevice device;
    /**
     * Compared against the absolute RSSI, so it stands for a signal weaker than -88 dBm.
     */
    private static final int DISCONNECT_LEVEL = 88;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same LocalBinder, whose getService hands back this service
        // instance.
        return mBinder;
    }

    private final IBinder mBinder = new LocalBinder();
    private boolean isAutoConnect = true;

    public class LocalBinder extends Binder {
        public DeviceService getService() {
            return DeviceService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
         // Read once at creation; it is null when no device has been set yet and is not refreshed
         // later.
         device = ((AppContext)getApplication()).getDyDevice();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                //连接WiFi状态
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
                        .getAction())) {
                    //本地广播
                    Parcelable parcelableExtra = intent
                            .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                    // The extra can be missing, in which case the network event is ignored.
                    if (null != parcelableExtra) {
                        //获取联网状态的NetWorkInfo对象
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        //获取的State对象则代表着连接成功与否等状态
                        NetworkInfo.State state = networkInfo.getState();
                        //判断网络是否已经连接
                        boolean isConnected = state == NetworkInfo.State.CONNECTED;
                        ZLog.i(TAG, "isConnected = " + isConnected);
                        if (isConnected) {
                            if (isAutoConnect) {
                            }
                        } else {
                            // The teardown runs only while AppContext still reports OK_CONNECT, so
                            // further loss events after a disconnect do nothing.
                            boolean connect = ((AppContext)AppContext.getContext()).getConnectState();
                            if (connect) {
                                disconnect();
                            }
                        }
                    }
                }

                if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // RSSI is negative in dBm: -90 gives 90, which exceeds 88 and triggers the
                    // broadcast, while -70 gives 70 and does nothing.
                    int rssi = Math.abs(wifiInfo.getRssi());
                    if (rssi > DISCONNECT_LEVEL) {
                        boolean connect = ((AppContext)getApplication()).getConnectState();
                        if (connect){
                            ///广播
                            Intent broadIntent = new Intent(LocalIntentString.DEVICE_DISCONNECT);
                            // Only a broadcast is sent here; the state stays OK_CONNECT, so each
                            // further weak-signal event sends it again.
                            BroadCastAction.broadcastUpdate(getApplication(), LocalIntentString.DEVICE_DISCONNECT, broadIntent);
                        }
                    }
                }
            }
        };
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        registerReceiver(mBroadcastReceiver,mIntentFilter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 广播接收
     */
    private IntentFilter mIntentFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        return intentFilter;
    }

    private void disconnect() {
        ZLog.e(TAG, "disconnect");
        ///广播
        Intent intent = new Intent(LocalIntentString.DEVICE_DISCONNECT);
        // The broadcast goes out before AppContext.disconnect clears the device and sets
        // NO_CONNECT.
        BroadCastAction.broadcastUpdate(AppContext.getContext(),LocalIntentString.DEVICE_DISCONNECT,intent);
        ((AppContext)AppContext.getContext()).disconnect();
    }

    public static class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Only on API 26 and later is a notification built, on channel "com.meldenex". Earlier releases
     * do not enter the foreground here.
     */
    private void foreground() {
        PendingIntent pendingIntent;
        //设置点击后的动作，这里是直接启动MainActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            Notification.Builder builder = new Notification.Builder(this,"com.meldenex");
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // Notification id 1; startForeground does not accept id 0.
            startForeground(1,notification); //Notification
        }

    }
}
