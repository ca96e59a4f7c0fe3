/*
 * Keeps the first three dot-separated parts of an IPv4 string and replaces the fourth with 255.
 */
package com.common.utils;

public class IpUtils {
    /*
     * 将ip的最后一段替换为255，得到对应的广播地址
     */
    public static String change(String ip) {

        String[] ips = ip.split("\\.");
        return ips[0] + "." + ips[1] + "." + ips[2] + "." + "255";
    }
}
