/*
 * Checks whether the current Wi-Fi SSID from NetWorkUtils equals a given name.
 */
package com.velraria;

import android.content.Context;

import com.common.utils.NetWorkUtils;

public class DyDeviceUtils {

    public static boolean isDyDevice(Context context, String name) {
        String ssid = NetWorkUtils.getWifiSsid(context);
        // A null SSID yields false; otherwise the match is exact and case-sensitive.
        if (ssid != null) {
            return ssid.equals(name);
        } else {
            return false;
        }
    }
}
