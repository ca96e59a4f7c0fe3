package com.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import java.util.List;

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
            PermissionUtil.checkPermission(activity, permissions, new PermissionUtil.PermissionInterface() {
                @Override
                public void success() {
                }

                @Override
                public void fail(List<String> deniedPermissions) {
                }
            });
        }
        return false;
    }
}
