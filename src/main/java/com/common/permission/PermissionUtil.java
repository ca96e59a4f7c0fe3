package com.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meldenex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. Requests use code 9; the activity's onRequestPermissionsResult handles the
 * answer.
 */
public final class PermissionUtil {
    public static final int REQUEST_CODE = 9;

    private PermissionUtil() {
    }

    public interface PermissionInterface {
        void success();

        void fail(List<String> deniedPermissions);
    }

    /**
     * success() when every permission is already granted; otherwise the missing ones are
     * requested and fail() gets them.
     */
    public static void checkPermission(Activity activity, String[] permissions, PermissionInterface callback) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callback.success();
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        callback.fail(denied);
    }

    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 检查请求结果是否全部授权
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限被拒绝后再次申请：explains why they are needed, then asks again, or opens the app's
     * settings page when the system will no longer ask.
     */
    public static void requestPermissionAgain(final Activity activity, String[] permissions) {
        final List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty() || activity.isFinishing()) {
            return;
        }
        boolean canAsk = false;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                canAsk = true;
            }
        }
        final boolean askAgain = canAsk;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_denied_hint)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(askAgain ? R.string.permission_allow : R.string.to_set_up, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (askAgain) {
                            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
                        } else {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        }
                    }
                }).show();
    }
}
