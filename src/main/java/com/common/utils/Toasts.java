/*
 * Shows Android toasts from a string or a string resource id, with a short, long or caller-given
 * duration. Every public method ends in Toast.makeText(...).show().
 */
package com.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meldenex.R;

public final class Toasts {
    private static Toast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());

    private Toasts() {
    }

    public static void init(Context context) {
        toast = new Toast(context);
    }


    /**
     * duration goes straight to Toast.makeText, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToastFail(final Context context, final int resId,
                                     int duration) {
        // The resource id is turned into text here, before showToast builds the toast.
        showToast(context, R.drawable.fail, null, context.getString(resId), duration);
    }

    public static void showToastFail(final Context context, final String str,
                                     int duration) {
        showToast(context, R.drawable.fail, null, str, duration);
    }

    public static void showToastInfoLong(final Context context, final int resId) {
        showToast(context, R.drawable.tip, null, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToastInfoLong(final Context context,
                                         final CharSequence str) {

        // A null str throws NullPointerException at toString.
        showToast(context, R.drawable.tip, null, str.toString(), Toast.LENGTH_LONG);
    }

    public static void showToastInfoShort(final Context context, final int resId) {

        showToast(context, R.drawable.tip, null, context.getString(resId), Toast.LENGTH_SHORT);

    }

    public static void showToastInfoShort(final Context context,
                                          final CharSequence str) {

        showToast(context, R.drawable.tip, null, str.toString(), Toast.LENGTH_SHORT);
    }

    private static void showToast(final Context context, int ResId, Object shape_id,
                                  String message, int duration) {
        // Builds and shows a new Toast on each call.
        Toast toast = Toast.makeText(context, message,
                duration);
        toast.show();
    }

    public static void showInfoShort(final Context context, final String str) {
        // Shows a short toast directly, without going through showToast.
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void showInfoShort(final Context context, final int resId) {
        // The id goes to makeText, which looks up the text itself.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
