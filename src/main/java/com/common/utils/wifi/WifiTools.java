package com.common.utils.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class WifiTools {
    private final WifiManager wifiManager;

    public WifiTools(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * wifi是否打开
     */
    public boolean isWifiEnable() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * wifi热点是否打开；WifiManager.isWifiApEnabled is not public API, so it is called by
     * reflection and counts as off when that fails.
     */
    public boolean isWifiApEnabled() {
        if (wifiManager == null) {
            return false;
        }
        try {
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }
}
