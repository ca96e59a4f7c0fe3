/*
 * Deletes files named by URL in two passes and reports progress to a DeleteListener on the UI
 * thread. The first pass asks FileDownloader to delete each URL it has a download record for. The
 * second pass sends an HTTP DELETE for every URL, plus a derived thumbnail URL for each URL ending
 * in "4". The listener gets start before the work, deleting once per request and finish at the
 * end. It must be set before execute, because these callbacks call it without a null check.
 */
package com.common.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.meldenex.main.CommonVar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;

public class DeleteDeviceFilesTask extends AsyncTask<String, String, String> {

    private static final String TAG = "DeleteDeviceFilesTask";

    private List<String> fileList;
    private DeleteListener listener;

    private boolean isPhoto = false;

    /**
     * A null list becomes an empty one, so no requests are sent and the result is "finish"; a
     * non-null list is kept by reference.
     */
    public DeleteDeviceFilesTask(List<String> list) {
        if (list == null){
            fileList = new ArrayList<>();
        } else {
            fileList = list;
        }
    }

    public void setIsPhoto(boolean isPhoto){
        this.isPhoto = isPhoto;
    }

    @Override
    protected String doInBackground(String... params) {

        //先删除本地文件
        for (String url : fileList){
            // Only URLs with a local download record are deleted here; the empty callbacks mean a
            // failed local delete never changes the task's result.
            DownloadFileInfo downloadFileInfo = FileDownloader.getDownloadFile(url);
            if (downloadFileInfo != null){
                FileDownloader.delete(url, true, new OnDeleteDownloadFileListener() {
                    @Override
                    public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, OnDeleteDownloadFileListener.DeleteDownloadFileFailReason failReason) {

                    }

                });

            }
        }

        // 视频文件同时删除对应的缩略视频
        List<String> list = new ArrayList<>();
        // The expanded list keeps each original URL followed by its companion, e.g. [a.jpg, b.mp4]
        // becomes [a.jpg, b.mp4, CommonVar.toMinVideo("b.mp4")]; null URLs are copied as-is and
        // skip the suffix test.
        for(String url : fileList){
            list.add(url);
            if(url != null && url.endsWith("4")){
                list.add(CommonVar.toMinVideo(url));
            }
        }

        // Starts as "finish" and becomes "Exception" after any IOException; it never switches
        // back, so one failure marks the whole run.
        String ret = "finish";
        for (String url : list){
            // Published before the request, so deleting() fires once per entry of the expanded
            // list, whether or not the request succeeds.
            publishProgress(url);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection)new URL(url).openConnection();
                connection.setRequestMethod("DELETE");
                connection.setDoOutput(true);
                // Reading the response code is what makes the request go out; the status itself is
                // ignored, so an error status still counts as success.
                connection.getResponseCode();
            } catch (IOException e) {
                // An IOException marks the task failed; later URLs are still requested. A null or
                // malformed URL also lands here.
                ret = "Exception";
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return ret;
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, "  运行在UI线程 onPreExecute 开始执行异步线程");
        listener.start();
    }

    @Override
    protected void onPostExecute(String result) {
        // finish() runs for every result; only "finish" is then logged, and "Exception" ends
        // silently.
        listener.finish();
        if (result == null){
            Log.i(TAG, " 没有返回数据 ");
            return;
        } else if (result.equals("finish")){
            Log.i(TAG, " 删除文件完成!");
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // The published URL in values is not passed on; the listener only learns that one more
        // request is starting.
        listener.deleting();
    }

    public void setDeleteListener(DeleteListener listener){
        this.listener = listener;
    }

    public interface DeleteListener {
        void start();
        void deleting();
        void finish();
    }

}
