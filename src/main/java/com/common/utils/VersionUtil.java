/*
 * Tracks version strings announced by a server and tells whether they are newer than what is
 * installed. SaveServerVerInfo parses name:version lines into the server_version_info preferences,
 * keyed by name. isNewAppVersion reads the stored value for the app key, and isNewFirmwareVersion
 * reads it for the firmware name. Both compare that value with a local version through
 * compareVersion and treat any empty value as not newer.
 */
package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meldenex.main.PreferencesUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtil {
    private static final String TAG = "VersionUtil";

    /**
     * This is the name of the preferences file that both the save method and the check methods
     * use.
     */
    public static String SP_SERVER_VERSION_INFO = "server_version_info";


    public static boolean isNewVersion(Context context){
        return isNewAppVersion(context, getAppVersion(context));
    }

    public static boolean isNewAppVersion(Context context,String version){

        if(version.isEmpty())
            return false;

        SharedPreferences serverVersionInfo = context.getSharedPreferences(SP_SERVER_VERSION_INFO, Context.MODE_PRIVATE);
        // SaveServerVerInfo fills this from a line whose name part is app.
        String app_version = serverVersionInfo.getString("app", "");
        if(app_version.isEmpty())
            return false;

        // The stored server version goes first, so a result of 1 means the server's version is
        // higher.
        int ret = compareVersion(app_version,version);
        return ret==1;
    }

    /**
     * True only when server_version compares higher than local_version; either one empty gives
     * false.
     */
    public static boolean isNewAppVersion(String server_version,String local_version){

        if(server_version.isEmpty())
            return false;
        if(local_version.isEmpty())
            return false;

        int ret = compareVersion(server_version,local_version);
        return ret==1;
    }

    public static boolean isNewFirmwareVersion(Context context,String version){

        if(version.isEmpty())
            return false;

        // The firmware name from PreferencesUtils is the preferences key to look up.
        String name = PreferencesUtils.getFirmwareName(context);
        if(name.isEmpty())
            return false;

        SharedPreferences serverVersionInfo = context.getSharedPreferences(SP_SERVER_VERSION_INFO, Context.MODE_PRIVATE);
        String firmware_version = serverVersionInfo.getString(name, "");
        if(firmware_version.isEmpty())
            return false;

        int ret = compareVersion(firmware_version,version);
        return ret==1;
    }

    public static String getAppVersion(Context context){
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Returns this package's versionName, or an empty string when the package lookup
            // throws.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void SaveServerVerInfo(Context context,String content){
        String[] lines = content.split("\n");
        int i;
        SharedPreferences serverVersionInfo = context.getSharedPreferences(SP_SERVER_VERSION_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = serverVersionInfo.edit();

        for (i=0;i<lines.length;i++){
            String line = lines[i];
            // A line with no colon, or with more than one, is skipped. A trailing \r stays in the
            // version part, but versionFromName keeps only the matched digits.
            String[] item = line.split(":");
            if(item.length==2){
                String name = item[0];
                String ver = item[1];
                ver = versionFromName(ver);
                if(ver!=null){
                    editor.putString(name,ver);
                }
            }
        }

        editor.apply();
    }

    public static String versionFromName(String name){

        if(name==null)
            return null;
        Pattern p = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d*");
        Matcher m = p.matcher(name);
        if (m.find()) {
            return m.group(0);
        }
        return null;
    }

    /**
     * 比较两个版本号：前者大返回1，前者小返回-1，相同或无法比较返回0
     */
    public static int compareVersion(String version1, String version2) {

        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);

        // 跳过相同的段
        while (index < minLen
                && version1Array[index].equals(version2Array[index])) {
            index++;
        }
        if (index < minLen) {
            try{
                // For 1.2.10 against 1.2.9 the loop stops at index 2, and 10 > 9 returns 1. A
                // non-numeric segment makes parseInt throw, which gives 0.
                if(Integer.parseInt(version1Array[index]) > Integer.parseInt(version2Array[index]))
                    return 1;
                else
                    return -1;
            }catch (Exception e){
                return 0;
            }
        } else {
            int diff = version1Array.length - version2Array.length;
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
