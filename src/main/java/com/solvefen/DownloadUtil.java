/*
 * Downloads one URL into a directory on OkHttp's background thread, streaming the body into a file
 * named after the URL's last path segment and reporting progress, success or failure through
 * OnDownloadListener. One shared instance holds one client and one running flag, so cancel affects
 * whichever download is in progress, and starting a download sets the flag back to true. A
 * cancelled download deletes the file at the firmware directory plus fileName and calls no
 * listener method.
 */
package com.solvefen;

import androidx.annotation.NonNull;

import com.common.sd.FileUtil;
import com.meldenex.main.CommonVar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载工具类
 */
public class DownloadUtil {

    /**
     * Created lazily on the first get and reused afterwards.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * Volatile because cancel is called from another thread while the read loop on OkHttp's
     * callback thread polls it.
     */
    private volatile boolean running;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void cancel() {
        running = false;
    }

    /**
     * @param url                下载连接
     * @param saveDir            储存下载文件的目录
     * @param onDownloadListener 下载监听
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener onDownloadListener) {
        // Set before enqueueing, so a cancel issued before this call does not stop the new
        // download.
        running = true;
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Connection or I/O errors before a response arrive here on OkHttp's dispatcher
            // thread; every listener call in this class runs off the caller's thread.
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                onDownloadListener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];

                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                try {
                    ResponseBody body = response.body();
                    // A missing body is reported as a failure before the status is checked, and
                    // the status check that follows keeps error responses from being saved.
                    if(body != null){
                        is = body.byteStream();
                    }else {
                        onDownloadListener.onDownloadFailed();
                        return;
                    }
                    if (!response.isSuccessful()) {
                        onDownloadListener.onDownloadFailed();
                        return;
                    }
                    long total = body.contentLength();
                    // A length of -1 means the server sent no length, and progress cannot be
                    // computed without one, so such downloads are rejected.
                    if (total == -1) {
                        onDownloadListener.onDownloadFailed();
                        return;
                    }
                    long sum = 0;
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    // Stops at end of stream or once cancel clears running; running is checked
                    // after each read, so the chunk read at the moment of cancelling is not
                    // written.
                    while ((len = is.read(buf)) != -1 && running) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a whole percent: with total 4096 and sum 1024, 1024/4096*100
                        // gives 25, and the same value can be reported for several chunks.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        onDownloadListener.onDownloading(progress);
                    }
                    fos.flush();

                    // Only an uncancelled loop reports success; after a cancel the file is deleted
                    // and no listener method is called.
                    if(running){
                        // 下载完成
                        onDownloadListener.onDownloadSuccess();
                    }else {
                        deleteErrorFile(fileName);
                    }
                } catch (Exception e){
                    // Any exception while writing removes that same file and reports failure.
                    deleteErrorFile(fileName);
                    onDownloadListener.onDownloadFailed();
                } finally {
                    // Both streams are closed on every path, including the early returns above,
                    // and close errors are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // mkdirs returns false when the directory already exists or cannot be made; createNewFile
        // then creates an empty file only if nothing exists at that path, and the absolute path is
        // returned either way.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    private void deleteErrorFile(String fileName){
        // The two parts are joined by plain string concatenation with no separator added between
        // them.
        FileUtil.deleteFile(new File(CommonVar.getFirmwareDir() + fileName));
    }

    @NonNull
    private String getNameFromUrl(String url) {
        // Takes everything after the last slash; with no slash, lastIndexOf gives -1 and the whole
        // URL is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Callbacks run on OkHttp's thread: onDownloading once per chunk with a percentage, then
     * onDownloadSuccess or onDownloadFailed, or neither when cancelled.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

}
