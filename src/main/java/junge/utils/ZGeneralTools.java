/*
 * Small Android helpers: one reports whether GPS or network location is enabled, the other formats
 * an IPv4 address held low byte first in an int as dotted text.
 */
package junge.utils;

import android.content.Context;
import android.location.LocationManager;

public class ZGeneralTools {

    /**
     * 定位服务是否打开（GPS或网络定位）
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as location being off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * int型IP（低字节在前）转为点分格式
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
