// Stand-in for the file downloader library (org.wlf.filedownloader): its log, written to logcat;
// debug lines only in debug mode (FileDownloadConfiguration.Builder.configDebugMode).
package org.wlf.filedownloader.base;

public final class Log {

    private static boolean sDebugMode;

    private Log() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void d(String tag, String msg) {
        if (sDebugMode) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
