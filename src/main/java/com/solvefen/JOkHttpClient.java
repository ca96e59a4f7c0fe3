/*
 * Wraps one GET request to a fixed URL with a client whose connect, read and write timeouts are
 * one second each.
 */
package com.solvefen;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class JOkHttpClient {

    private OkHttpClient mOkHttpClient;
    private Request mRequest;
    private Call mCall;


    public JOkHttpClient(String url) {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(1000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .writeTimeout(1000, TimeUnit.MILLISECONDS)//设置写的超时时间
                .build();

        mRequest = new Request.Builder().url(url).get().build();
    }

    public void enqueue(Callback callback){
        // A fresh Call is made on every enqueue because an OkHttp Call runs only once; mCall keeps
        // just the latest one for cancel.
        mCall = mOkHttpClient.newCall(mRequest);
        mCall.enqueue(callback);
    }

    public void cancel(){
        // Does nothing before the first enqueue.
        if (mCall != null){
            mCall.cancel();
        }
    }

}
