/*
 * Reads and writes small persistent values in two SharedPreferences files: "first_pref" holds the
 * first-launch flag, and "device_info" holds the bound Wi-Fi credentials and firmware data. Each
 * write uses apply, so the disk write happens asynchronously, while reads in the same process
 * already see the new value. Getters fall back to true or an empty string when a key was never
 * written. getServerFirmwareVer extracts a version number from the server firmware file name
 * stored by putNetFirmwareFileName.
 */
package com.meldenex.main;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared Preference 工具类
 */
public class PreferencesUtils {

    //是否首次进入
    public static boolean getIsFirstIn(Context context) {
        SharedPreferences settings = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first entry until putIsFirstIn stores
        // false.
        return settings.getBoolean("isFirstIn", true);
    }

    public static void putIsFirstIn(Context context, boolean isFirstIn) {
        SharedPreferences settings = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isFirstIn", isFirstIn);
        editor.apply();
    }

    /**
     * Name of the preference file that holds the device and firmware entries, not a key inside it.
     */
    public static String SP_BIND_DEVICE = "device_info";

    ///绑定wifi SSID
    public static String SP_DEVICE_NAME = "device_name";
    public static String SP_DEVICE_SSID = "device_ssid";
    public static String SP_DEVICE_PWD = "device_password";

    //获取连接设备SSID
    public static String getDeviceSSID(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE,
                Context.MODE_PRIVATE);
        return settings.getString(SP_DEVICE_SSID, "");
    }

    //获取连接设备密码
    public static String getDevicePWD(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE,
                Context.MODE_PRIVATE);
        return settings.getString(SP_DEVICE_PWD, "");
    }

    //绑定的WiFi
    public static void putDeviceInfo(Context context, String ssid, String password) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE,
                Context.MODE_PRIVATE);
        // SSID and password go into one edit, so both change together.
        settings.edit().putString(SP_DEVICE_SSID, ssid).putString(SP_DEVICE_PWD, password).apply();
    }

    /**
     * 记录保存固件更新文件名称以及版本
     */
    public static void putFirmwareInfo(Context context, String name, String version) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE,
                Context.MODE_PRIVATE);
        // "fn" and "fv" describe the local firmware file; the server entries "sfv" and "sffn" are
        // separate keys, and clearFirmwareInfo leaves them untouched.
        settings.edit().putString("fn", name).putString("fv", version).apply();
    }

    /**
     * 记录服务固件器版本
     */
    public static void putNetFirmwareVer(Context context, String netVer) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE,
                Context.MODE_PRIVATE);
        settings.edit().putString("sfv", netVer).apply();
    }


    public static void clearFirmwareInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE, Context.MODE_PRIVATE);
        settings.edit().remove("fn").remove("fv").apply();
    }

    public static @NonNull
    String getFirmwareName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE, Context.MODE_PRIVATE);
        return settings.getString("fn", "");
    }

    public static @NonNull
    String getFirmwareVer(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE, Context.MODE_PRIVATE);
        return settings.getString("fv", "");
    }

    public static void putNetFirmwareFileName(Context context, String fileName) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE, Context.MODE_PRIVATE);
        settings.edit().putString("sffn", fileName).apply();
    }


    public static @NonNull
    String getFirmwareFileName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SP_BIND_DEVICE, Context.MODE_PRIVATE);
        // Reads "sffn", which putNetFirmwareFileName writes, not the "fn" entry from
        // putFirmwareInfo.
        return settings.getString("sffn", "");
    }

    public static String getServerFirmwareVer(Context context) {
        String fileName = getFirmwareFileName(context);
        String version="";
        String pattern = "\\d+\\.\\d+\\.\\d+\\.\\d*";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(fileName);
        // find stops at the first match, so only the earliest version-like run in the name is
        // returned.
        if (m.find( )) {
            version = m.group(0);
        }
        return version;
    }

}
