/*
 * Static logging front. i, d and e write to logcat only in debug mode. iOut, dOut and eOut also
 * hand the message to out, which sends a timestamped line to the single registered LogcatListener
 * whatever the debug mode.
 */
package com.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ZLog {
    public static void setDebugMode(boolean mode) {
        sIsDebugMode = mode;
    }

    public static void setDebugMode(Context context) {
        // Debug mode follows whether the app is built debuggable, and any exception in that check
        // gives false.
        sIsDebugMode = ZLog.isApkInDebug(context);
    }

    /**
     * Debug mode is off by default, so nothing reaches logcat until setDebugMode turns it on.
     */
    private static boolean sIsDebugMode = false;

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static LogcatListener listener;

    public static void setLogcatListener(LogcatListener l) {
        // Only one listener is kept: a later call replaces it, and null stops out from forwarding.
        listener = l;
    }

    public static void iOut(String tag, String msg) {
        i(tag, msg);
        out(tag, msg);
    }

    public static void i(String tag, String msg) {

        if (sIsDebugMode) {
            Log.i(tag, msg);
        }
    }


    public static void dOut(String tag, String msg) {
        d(tag, msg);
        out(tag, msg);
    }

    public static void d(String tag, String msg) {

        if (sIsDebugMode) {
            Log.d(tag, msg);
        }
    }

    public static void eOut(String tag, String msg) {
        e(tag, msg);
        out(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sIsDebugMode) {
            Log.e(tag, msg);
        }
    }

    public static void out(String tag, String msg) {
        if (null != listener) {
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // The timestamp runs straight into the tag with no space, followed by " : " and the
            // message.
            listener.log(formatter.format(date) + tag + " : " + msg);
        }
    }

    public interface LogcatListener {
        void log(String log);
    }


}
