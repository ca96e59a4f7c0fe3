package com.common.asynctask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 异步任务：onPreExecute 在调用线程执行，call 在后台线程执行，
 * onSuccess / onThrowable / onFinally 回到主线程执行
 */
public abstract class JupiterAsyncTask<T> implements Callable<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean showExceptionTip;

    protected Future<?> future;

    public JupiterAsyncTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setShowExceptionTip(boolean showExceptionTip) {
        this.showExceptionTip = showExceptionTip;
    }

    public final void execute() {
        try {
            onPreExecute();
        } catch (Exception e) {
            finish(null, e);
            return;
        }
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Throwable error = null;
                try {
                    result = call();
                } catch (Throwable e) {
                    error = e;
                }
                final T r = result;
                final Throwable t = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(r, t);
                    }
                });
            }
        });
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }

    /**
     * 主线程：成功回调抛出的异常同样交给 onThrowable；取消后只执行 onFinally
     */
    private void finish(T result, Throwable error) {
        try {
            if (error == null && !isCancelled()) {
                onSuccess(result);
            }
        } catch (Throwable e) {
            error = e;
        }
        try {
            if (error != null && !isCancelled()) {
                onThrowable(error);
                if (showExceptionTip) {
                    Toast.makeText(context, error.getMessage() != null ? error.getMessage() : error.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } finally {
            onFinally();
        }
    }

    protected void onPreExecute() throws Exception {
    }

    protected void onSuccess(T t) throws Exception {
    }

    protected void onThrowable(Throwable e) throws RuntimeException {
    }

    protected void onFinally() throws RuntimeException {
    }
}
