/*
 * Adds an optional ProgressDialog and success, failure and finally listeners to the lifecycle
 * hooks of JupiterAsyncTask. If showProgress was set before execution, onPreExecute builds and
 * shows the dialog with the stored title and message, and dismissing it cancels the task while
 * future is non-null. onSuccess and onThrowable forward to their listeners. onFinally sets the
 * finish flag, dismisses the dialog and then calls its listener. The update methods post to the
 * main looper, so a worker thread can call them.
 */
package com.common.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public abstract class ProgressTask<T> extends JupiterAsyncTask<T> {

    /**
     * False from the start of onPreExecute until onFinally runs; isFinish exposes it.
     */
    private boolean finish;

    private ProgressDialog progressDialog;
    private OnSuccessListener<T> listener;
    private OnFinallyListener finallyListener;
    private OnFailedListener failedListener;
    private String title;
    private String message;
    /**
     * Only a false value changes anything, switching the dialog to the horizontal bar that
     * setProgress and setMax drive.
     */
    private boolean indeterminate = true;
    private boolean showProgress = false;

    /**
     * Bound to the main looper, so every runnable posted by the update methods touches the dialog
     * on the UI thread whatever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressTask(Context context) {
        super(context);
        setShowExceptionTip(true);
    }

    public ProgressTask(Context context, String message) {
        super(context);
        setShowExceptionTip(true);
        this.message = message;
    }


    @Override
    protected void onPreExecute() throws Exception {
        finish = false;
        if (showProgress) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            // The style is set before show() so the dialog is built with the horizontal bar rather
            // than the spinner.
            if (!indeterminate) {
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            }
            progressDialog.show();
            // Touches outside do not dismiss the dialog, but setCancelable(true) lets the back key
            // cancel it, which triggers the dismiss listener below.
            progressDialog.setCanceledOnTouchOutside(false);
            // This listener also fires when onFinally dismisses the dialog after completion, so
            // cancel(true) can be reached then as well.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (future != null) {
                        cancel(true);
                    }
                }
            });
        }

    }

    @Override
    protected void onSuccess(T t) throws Exception {
        if (null != this.listener) {

            listener.onSuccess(t);
        }
    }

    @Override
    protected void onFinally() throws RuntimeException {
        finish = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (null != finallyListener) {

            finallyListener.onFinally();

        }
    }

    @Override
    protected void onThrowable(Throwable e) throws RuntimeException {
        if (failedListener != null) {
            failedListener.onFailed(e);
        }
    }

    /**
     * 在主线程更新进度条的当前值和最大值
     *
     * @param current
     * @param max
     */
    protected final void updateProgress(final int current, final int max) {
        // Runs later on the main thread; if no dialog was created because showProgress was false,
        // the update is dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.setProgress(current);
                    progressDialog.setMax(max);
                }
            }
        });

    }

    /**
     * 在主线程更新对话框标题
     */
    protected final void updateTitle(final String title) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.setTitle(title);
                }
            }
        });
    }

    /**
     * 在主线程更新对话框消息
     */
    protected final void updateMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.setMessage(message);
                }
            }
        });
    }

    /**
     * Reads the dialog directly on the calling thread; valid only when showProgress was true,
     * otherwise progressDialog is null.
     */
    protected final int getProgress() {
        return progressDialog.getProgress();
    }

    protected final int getMax() {
        return progressDialog.getMax();
    }

    /**
     * 设置任务成功后执行的回调
     *
     * @param listener
     */
    public void setOnSuccessListener(OnSuccessListener<T> listener) {
        this.listener = listener;
    }

    public void setOnFinallyListener(OnFinallyListener listener) {
        this.finallyListener = listener;
    }

    public void setOnFailedListener(OnFailedListener listener) {
        this.failedListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    /**
     * Must be called before execution, since onPreExecute reads it only once.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isFinish() {
        return this.finish;
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T t);
    }

    public interface OnFinallyListener {
        void onFinally();
    }

    public interface OnFailedListener {
        void onFailed(Throwable t);
    }

}
