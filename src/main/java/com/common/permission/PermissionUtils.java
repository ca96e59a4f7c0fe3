package com.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 检查存储写权限，没有时申请（请求码9）
     *
     * @return true when the app may write to external storage now
     */
    public static boolean writeStorage(Context context, Activity activity) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtil.getDeniedPermissions(context, permissions).isEmpty()) {
            return true;
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, PermissionUtil.REQUEST_CODE);
        }
        return false;
    }
}
