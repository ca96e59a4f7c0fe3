package com.solvefen;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient for the app. Clients made from it with newBuilder() share its dispatcher, so
 * dispatcher().cancelAll() reaches their calls too.
 */
public class OkHttpUtil {
    private static volatile OkHttpClient mOkHttpClient;

    private OkHttpUtil() {
    }

    public static OkHttpClient getInstance() {
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient();
                }
            }
        }
        return mOkHttpClient;
    }
}
