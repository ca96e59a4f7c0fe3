/*
 * Drives Wi-Fi scanning and joining a network through the platform WifiManager, and reports
 * outcomes to the three listener interfaces. The shared instance needs init first: it stores the
 * context, fetches the WifiManager and registers a receiver for scan-result and network-state
 * broadcasts, which finish undoes. search starts a scan and a timer, and the receiver delivers
 * results only while isConnectScan is set; otherwise the timer posts SCAN_TIME_OUT to the handler.
 * connectWiFi adds the network on a worker thread and starts a connect timer. State broadcasts
 * then report CONNECTING and CONNECTED, or the timer posts CONNECT_TIME_OUT and failure is
 * reported.
 */
package junge.owlwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import junge.utils.ZGeneralTools;

public class WiFiControl {

    /**
     * Cipher types select a branch in createWifiConfig; AddNetwork.run always passes
     * WIFICIPHER_WPA.
     */
    private static final int WIFICIPHER_NOPASS = 0;
    private static final int WIFICIPHER_WEP = 1;
    private static final int WIFICIPHER_WPA = 2;
    /**
     * Message codes that the timer threads post to mHandler, which runs the timeout handling on
     * the handler's thread.
     */
    private static final int SCAN_TIME_OUT = 1;
    private static final int CONNECT_TIME_OUT = 2;

    private WIFiScanListener mWIFiScanListener;
    private WIFiStateListener mWIFiStateListener;
    private LocationListener mLocationListener;

    private Thread addNetThread;
    private Timer scanTimer;
    private Context mContext;
    /**
     * Id returned by addNetwork on the add thread, or -1 if the add was rejected; removeNet and
     * finish remove it while isConnectWifi is set.
     */
    private int mNetId;
    /**
     * Set when a CONNECTING broadcast arrives; a CONNECTED broadcast counts as success only after
     * one has been seen.
     */
    private boolean isConnecting;
    /**
     * True from connectWiFi until success, cancel or removeNet; it gates state-broadcast handling
     * and network removal.
     */
    private boolean isConnectWifi;
    /**
     * True between search and the first results broadcast; results broadcasts outside that window
     * are ignored.
     */
    private boolean isConnectScan;

    private Timer connectTimer;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the instance, so the
     * first getInstance call must come from a thread with a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SCAN_TIME_OUT:
                    if (mWIFiScanListener != null) {
                        isConnectScan = false;
                        mWIFiScanListener.scanTimeout();
                    }
                    break;
                case CONNECT_TIME_OUT:
                    connectionFailed();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Default timeouts in milliseconds: 10 s for a scan and 20 s for a connection attempt.
     */
    private static int scanTime = 10000;
    private static int connectTime = 20000;

    /**
     * Assigned only in init; every method that touches it needs init to have run.
     */
    private static WifiManager mWifiManager;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WiFiControl  mInstance = null;


    private WiFiControl() {

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // 更新wifi列表
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) && isConnectScan) {
                // Clearing the flag first drops any further results broadcasts, and cancelling the
                // timer stops a SCAN_TIME_OUT from following delivered results.
                isConnectScan = false;

                if (scanTimer != null) {
                    scanTimer.cancel();
                }

                scanResults();
            }

            // Network-state broadcasts are handled only while a connection attempt is in progress.
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) && isConnectWifi) {
                stateChanged(intent);
            }

        }
    };

    public static WiFiControl getInstance() {

        if (mInstance == null) {
            synchronized (WiFiControl.class) {
                if (mInstance == null) {
                    mInstance = new WiFiControl();
                }
            }
        }

        return mInstance;
    }

    /**
     * 初始化,注册广播
     */
    public  void init(Context context) {

        // The context is kept for unregistering in finish and for the location-service check in
        // search.
        this.mContext = context;

        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        mContext.registerReceiver(mBroadcastReceiver, intentFilter());

    }

    /**
     * 结束连接服务
     */
    public  void finish() {
        if (scanTimer != null) {

            scanTimer.cancel();
        }

        if (connectTimer != null) {
            connectTimer.cancel();
        }

        // The receiver field is never null here, so finish always unregisters; unregisterReceiver
        // throws if the receiver is not registered, so finish must follow exactly one init.
        if (mBroadcastReceiver != null) {

            mContext.unregisterReceiver(mBroadcastReceiver);
        }

        if (addNetThread != null) {
            if (!addNetThread.isInterrupted()) {
                addNetThread.interrupt();
            }
            addNetThread = null;
        }

        // An attempt still in progress has its added network removed.
        if (isConnectWifi) {

            mWifiManager.removeNetwork(mNetId);
        }
    }

    /**
     * 初始化wifi有关的过滤器
     *
     * @return filter 广播过滤器
     */
    private IntentFilter intentFilter() {

        IntentFilter filter = new IntentFilter();

        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        return filter;
    }

    /**
     *
     * @param listener 添加网络连接结果监听者
     */
    public void setWIFiStateListener(WIFiStateListener listener) {

        mWIFiStateListener = listener;
    }

    /**
     *
     * @param listener 添加定位监听者
     */
    public void setLocationListener(LocationListener listener) {
        mLocationListener = listener;
    }

    /**
     *
     * @param listener 设置 wifi 扫描监听者
     */
    public void setWIFiScanListener(WIFiScanListener listener) {

        mWIFiScanListener = listener;
    }

    /**
     * 扫描Wifi
     */
    public void search() {

        // Wi-Fi being off is reported to the state listener as unknown, not to the scan listener.
        if (!mWifiManager.isWifiEnabled()) {
            if (mWIFiStateListener != null) {
                mWIFiStateListener.unknown();
            }
            return;
        }

        // The location check runs only when SDK_INT is above 23, that is API 24 and later.
        if (Build.VERSION.SDK_INT > 23 && !ZGeneralTools.isLocServiceEnable(mContext)) {

            if (mLocationListener != null) {
                mLocationListener.disabled();
            }

            return;
        }

        mWifiManager.startScan();

        isConnectScan = true;

        // scanDelayed replaces any earlier timer, so calling search again restarts the scan
        // window.
        scanDelayed();

        if (mWIFiScanListener != null) {
            mWIFiScanListener.startScan();
        }
    }

    /**
     * 启动扫描超时定时器
     */
    private  void scanDelayed() {


        // A cancelled java.util.Timer cannot take new tasks, so each call makes a fresh Timer.
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        scanTimer = new Timer();
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; the message moves the timeout onto the handler's
                // thread.
                Message msg = new Message();
                msg.what = SCAN_TIME_OUT;
                mHandler.sendMessage(msg);
            }
        }, scanTime);

    }

    /**
     * 启动连接超时定时器
     */
    private  void connectDelayed() {

        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // Same pattern as scanDelayed: a fresh Timer per attempt, with CONNECT_TIME_OUT posted
        // after connectTime.
        connectTimer = new Timer();
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = CONNECT_TIME_OUT;
                mHandler.sendMessage(msg);
            }
        }, connectTime);
    }

    /**
     * 设置扫描预留时间，默认10秒未扫描到硬件返回扫描超时回调
     *
     * @param time 扫描预留时间（毫秒）
     */
    public void setScanTime(int time) {

        // Takes effect on the next search; a timer that is already scheduled keeps its old delay.
        scanTime = time;
    }

    /**
     * 获取wifi 扫描的结果
     */
    private void scanResults() {

        // The platform list is passed to the listener as returned.
        List<ScanResult> scanList = mWifiManager.getScanResults();

        if (mWIFiScanListener != null) {
            mWIFiScanListener.scanResults(scanList);
        }

    }

    /**
     * 通过广播，回调方式获取wifi连接的状态
     *
     * @param intent 网络连接信息
     */
    private void stateChanged(Intent intent) {

        Parcelable parcelableExtra = intent
                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

        if (null != parcelableExtra) {

            NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
            NetworkInfo.State state = networkInfo.getState();

            // Only CONNECTING is forwarded through networkInfo; other states such as DISCONNECTED
            // are not reported.
            if (state == NetworkInfo.State.CONNECTING) {
                isConnecting = true;

                if (mWIFiStateListener != null) {
                    mWIFiStateListener.networkInfo(NetworkInfo.State.CONNECTING);
                }
            }

            // States that arrive before any CONNECTING, for example a CONNECTED from an earlier
            // network, are dropped.
            if (!isConnecting) {
                return;
            }

            boolean isConnected = state == NetworkInfo.State.CONNECTED;

            if (isConnected) {

                if (connectTimer != null) {
                    connectTimer.cancel();
                }

                // Clearing isConnectWifi ends broadcast handling and keeps removeNet and finish
                // from deleting the network just joined.
                isConnectWifi = false;
                isConnecting = false;

                // DhcpInfo.serverAddress is an int, which intToIp turns into the string passed to
                // succeed.
                String serverip = ZGeneralTools.intToIp(mWifiManager.getDhcpInfo().serverAddress);

                if (mWIFiStateListener != null) {
                    mWIFiStateListener.succeed(serverip);
                }
            }

        }

    }

    /**
     * 连接指定的wifi；ssid 与密码都为 null 时不连接
     *
     * @param ssid 连接的wifi 名称
     * @param passwd 连接的wifi 密码
     * @return 是否开始连接
     */
    public boolean connectWiFi(String ssid, String passwd) {

        // Only both values null is rejected; with ssid null the SSID becomes the quoted text
        // "null" by string concatenation.
        if (ssid == null && passwd == null) {
            return false;
        }

        // Drops the current connection before the new network is added.
        mWifiManager.disconnect();

        AddNetwork addNetwork = new AddNetwork(mWifiManager, ssid, passwd);
        addNetThread = new Thread(addNetwork);
        addNetThread.start();
        // If no CONNECTED broadcast ends the attempt within connectTime (20 s by default), the
        // handler runs connectionFailed.
        connectDelayed();
        isConnectWifi = true;

        return true;
    }

    /**
     * 添加并启用网络的线程
     */
    public class AddNetwork implements Runnable {

        private WifiManager wifiManager;
        private String passwd;
        private String ssid;

        public AddNetwork(WifiManager wifiManager, String ssid) {
            this.wifiManager = wifiManager;
            this.ssid = ssid;

        }

        public AddNetwork(WifiManager wifiManager, String ssid, String passwd) {
            this.wifiManager = wifiManager;
            this.ssid = ssid;
            this.passwd = passwd;
        }

        @Override
        public void run() {

            // A saved config with the same SSID is removed only once the new one is added, so a
            // rejected add still falls back to it.
            WifiConfiguration tempConfig = isExist(wifiManager, ssid);
            // addNetwork returns the new network id, or -1 when the platform rejects the
            // configuration.
            int netId = wifiManager.addNetwork(createWifiConfig(
                    wifiManager, ssid, passwd, WIFICIPHER_WPA));
            // mNetId stays -1 when adding fails, so a saved config enabled instead is never
            // removed.
            mNetId = netId;
            // On -1, a saved configuration with the same quoted SSID is enabled instead, if one
            // exists.
            if (netId == -1) {
                WifiConfiguration savedConfig = isWifiConfigurationSaved(
                        wifiManager, ssid);
                if (savedConfig != null) {

                    wifiManager
                            .enableNetwork(savedConfig.networkId, true);
                }
            } else {
                // The id comparison keeps the newly added network from being deleted when the
                // platform returns the id of the existing entry.
                if (tempConfig != null && tempConfig.networkId != netId) {
                    wifiManager.removeNetwork(tempConfig.networkId);
                }

                // With true as the second argument, enableNetwork disables the other configured
                // networks and tries to connect to this one.
                wifiManager.enableNetwork(netId, true);
            }
        }

    }

    /**
     * 判断 ssid 是否不为 null
     *
     * @param ssid 连接的wifi名称
     * @return ssid 不为 null 时返回 true
     */
    private boolean connectWiFi(String ssid) {

        if (ssid != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * @param wifiManager 连接wifi的对象
     * @param ssid 连接的wifi名称
     * @param password 连接的wifi 密码
     * @param type 连接的网络类型
     * @return 返回连接设置对象
     */
    private WifiConfiguration createWifiConfig(WifiManager wifiManager,
            String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // The BitSets are cleared so that only the flags set below for the chosen cipher are
        // active.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // The SSID is wrapped in double quotes, so Home becomes "Home"; isExist and
        // isWifiConfigurationSaved compare in the same quoted form.
        config.SSID = "\"" + ssid + "\"";

        // 分为三种情况：1没有密码2用wep加密3用wpa加密
        if (type == WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        } else if (type == WIFICIPHER_WEP) {
            // WEP: the quoted password goes in key slot 0, open or shared auth is allowed, and
            // slot 0 is used for transmit.
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == WIFICIPHER_WPA) {
            // WPA-PSK: a quoted key is taken as a passphrase, and TKIP and CCMP are both allowed
            // for group and pairwise ciphers.
            config.preSharedKey = "\"" + password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    /**
     * Returns the first configured network whose SSID equals the quoted ssid, or null. The list
     * is null while Wi-Fi is off.
     */
    private WifiConfiguration isExist(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (("\"" + ssid + "\"").equals(existingConfig.SSID)) {
                return existingConfig;
            }
        }
        return null;
    }

    /**
     * Like isExist, but it skips entries whose SSID is null or empty; it returns the first match
     * or null.
     */
    private  WifiConfiguration isWifiConfigurationSaved(
            WifiManager wifiManager, String ssid) {

        List<WifiConfiguration> existingConfigs = wifiManager
                .getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }

        for (WifiConfiguration configuration : existingConfigs) {
            if (!TextUtils.isEmpty(configuration.SSID)
                    && configuration.SSID.equals("\"" + ssid + "\"")) {
                return configuration;
            }
        }

        return null;
    }

    /**
     * Runs on the handler thread when the connect timer fires.
     */
    private void connectionFailed() {
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // removeNet removes mNetId, the network added for the attempt.
        removeNet();
        if (mWIFiStateListener != null) {
            mWIFiStateListener.failed();
        }
    }

    /**
     * Stops the connect timer, and while an attempt is active removes the network it added.
     */
    public void cancelConnect() {

        if (connectTimer != null) {
            connectTimer.cancel();
        }

        if (isConnectWifi) {
            removeNet();
        }

    }

    /**
     * Clears isConnectWifi even when nothing is removed, which stops further state-broadcast
     * handling.
     */
    public void removeNet() {
        if (isConnectWifi) {
            mWifiManager.removeNetwork(mNetId);
        }
        isConnectWifi = false;

    }

    /**
     * Disables the network currently reported by getConnectionInfo; unlike removeNet, its saved
     * configuration is kept.
     */
    public void disconnect() {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        int netId = wifiInfo.getNetworkId();
        mWifiManager.disableNetwork(netId);

    }

}
