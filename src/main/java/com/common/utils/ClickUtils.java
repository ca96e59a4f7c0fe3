package com.common.utils;

import android.os.SystemClock;

/**
 * Filters taps that come too fast one after another.
 */
public final class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * 是否为过快的重复点击
     *
     * @return true when the previous accepted tap was less than 500 ms ago
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
