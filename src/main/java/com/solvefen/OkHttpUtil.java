package com.solvefen;

import okhttp3.OkHttpClient;

/**
 * 共享的OkHttpClient，newBuilder()建出的客户端共用同一个dispatcher
 */
public class OkHttpUtil {

    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getInstance() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
