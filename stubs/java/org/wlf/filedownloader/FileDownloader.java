// Stand-in for the file downloader library (org.wlf.filedownloader): downloads URLs over HTTP into
// the configured folder, one in-memory record per URL, and reports to its listeners on the main
// thread.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.function.Consumer;

import org.wlf.filedownloader.base.Log;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.file_delete.DeleteAllDownloadTask;
import org.wlf.filedownloader.file_delete.DownloadFileDeleter;
import org.wlf.filedownloader.file_download.base.Pauseable;
import org.wlf.filedownloader.file_download.file_saver.FileSaver;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

public final class FileDownloader {

    private static final String TAG = "FileDownloader";

    /**
     * The records live only in this map, so they are lost when the process ends; the library
     * instead keeps them in a database and reloads them on init.
     */
    private static final Map<String, DownloadFileInfo> sFiles = Collections.synchronizedMap(new LinkedHashMap<String, DownloadFileInfo>());
    private static final CopyOnWriteArrayList<OnFileDownloadStatusListener> sStatusListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<OnDownloadFileChangeListener> sChangeListeners = new CopyOnWriteArrayList<>();
    private static final ThreadFactory DAEMON = r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    };

    private static volatile FileDownloadConfiguration sConfig;
    private static ExecutorService sDownloadExecutor;
    private static ExecutorService sDeleteExecutor;

    private static final DownloadFileDeleter sDeleter = new DownloadFileDeleter() {
        @Override
        public DownloadFileInfo getDownloadFile(String url) {
            return sFiles.get(url);
        }

        @Override
        public List<DownloadFileInfo> getDownloadFiles() {
            return FileDownloader.getDownloadFiles();
        }

        @Override
        public void deleteDownloadFile(String url) {
            removeRecord(url);
        }
    };

    private static final Pauseable sPauseable = url -> {
        DownloadFileInfo info = sFiles.get(url);
        if (info != null) {
            pause(info);
        }
    };

    private FileDownloader() {
    }

    /**
     * Starts the downloader; a second call while it runs changes nothing.
     */
    public static synchronized void init(FileDownloadConfiguration configuration) {
        if (sConfig != null) {
            return;
        }
        Log.setDebugMode(configuration.mDebugMode);
        sDownloadExecutor = Executors.newFixedThreadPool(configuration.mDownloadTaskSize, DAEMON);
        sDeleteExecutor = Executors.newSingleThreadExecutor(DAEMON);
        sConfig = configuration;
    }

    /**
     * Pauses every download and stops the downloader; the records stay for the next init.
     */
    public static synchronized void release() {
        if (sConfig == null) {
            return;
        }
        pauseAll();
        sDownloadExecutor.shutdown();
        sDeleteExecutor.shutdown();
        sConfig = null;
    }

    private static FileDownloadConfiguration checkInit() {
        FileDownloadConfiguration config = sConfig;
        if (config == null) {
            throw new IllegalStateException("FileDownloader is not initialised: call FileDownloader.init first");
        }
        return config;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        checkInit();
        sStatusListeners.addIfAbsent(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        checkInit();
        sStatusListeners.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        checkInit();
        sChangeListeners.addIfAbsent(listener);
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        checkInit();
        sChangeListeners.remove(listener);
    }

    public static DownloadFileInfo getDownloadFile(String url) {
        checkInit();
        return sFiles.get(url);
    }

    /**
     * A copy: the caller may change it.
     */
    public static List<DownloadFileInfo> getDownloadFiles() {
        checkInit();
        synchronized (sFiles) {
            return new ArrayList<>(sFiles.values());
        }
    }

    public static void start(List<String> urls) {
        for (String url : urls) {
            start(url);
        }
    }

    /**
     * Creates the record of a new URL, or restarts a paused or failed one, and queues its download.
     * A record that is queued or running, or completed with its file still there, is left alone.
     */
    public static synchronized void start(String url) {
        final FileDownloadConfiguration config = checkInit();
        DownloadFileInfo found = sFiles.get(url);
        if (found == null) {
            found = new DownloadFileInfo(url, config.mFileDownloadDir);
            sFiles.put(url, found);
            final DownloadFileInfo created = found;
            post(() -> {
                for (OnDownloadFileChangeListener listener : sChangeListeners) {
                    listener.onDownloadFileCreated(created);
                }
            });
        }
        final DownloadFileInfo info = found;
        switch (info.mStatus) {
            case Status.DOWNLOAD_STATUS_WAITING:
            case Status.DOWNLOAD_STATUS_PREPARING:
            case Status.DOWNLOAD_STATUS_PREPARED:
            case Status.DOWNLOAD_STATUS_DOWNLOADING:
            case Status.DOWNLOAD_STATUS_RETRYING:
                return;
            case Status.DOWNLOAD_STATUS_COMPLETED:
                if (info.getSavedFile().exists()) {
                    return;
                }
        }
        info.mStopping = false;
        notifyStatus(info, Status.DOWNLOAD_STATUS_WAITING, l -> l.onFileDownloadStatusWaiting(info));
        sDownloadExecutor.execute(() -> download(info, config));
    }

    public static void pauseAll() {
        for (DownloadFileInfo info : getDownloadFiles()) {
            pause(info);
        }
    }

    private static void pause(final DownloadFileInfo info) {
        synchronized (info) {
            switch (info.mStatus) {
                case Status.DOWNLOAD_STATUS_WAITING:
                    notifyStatus(info, Status.DOWNLOAD_STATUS_PAUSED, l -> l.onFileDownloadStatusPaused(info));
                    break;
                case Status.DOWNLOAD_STATUS_PREPARING:
                case Status.DOWNLOAD_STATUS_PREPARED:
                case Status.DOWNLOAD_STATUS_DOWNLOADING:
                case Status.DOWNLOAD_STATUS_RETRYING:
                    // the download reports paused when it stops
                    info.mStopping = true;
                    break;
            }
        }
    }

    /**
     * Removes the record of the URL (stopping its download) and, if deleteDownloadedFile, its
     * saved and partial files.
     */
    public static void delete(final String url, final boolean deleteDownloadedFile, final OnDeleteDownloadFileListener listener) {
        checkInit();
        sDeleteExecutor.execute(() -> {
            final DownloadFileInfo info = sFiles.get(url);
            if (info == null) {
                post(() -> listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason(
                        "no download record for " + url, DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST)));
                return;
            }
            post(() -> listener.onDeleteDownloadFilePrepared(info));
            removeRecord(url);
            final File saved = info.getSavedFile();
            if (deleteDownloadedFile) {
                info.getTempFile().delete();
                if (saved.exists() && !saved.delete()) {
                    post(() -> listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason(
                            "could not delete " + saved, DeleteDownloadFileFailReason.TYPE_DELETE_FILE_FAILED)));
                    return;
                }
            }
            post(() -> listener.onDeleteDownloadFileSuccess(info));
        });
    }

    /**
     * Removes every record (with includePrepared, also those queued or preparing); the files stay.
     */
    public static void deleteAll(boolean includePrepared, OnDeleteDownloadFileListener listener) {
        checkInit();
        DeleteAllDownloadTask task = new DeleteAllDownloadTask(includePrepared, sDeleteExecutor, sDeleter, sPauseable);
        task.setOnDeleteDownloadFilesListener(listener);
        task.run();
    }

    private static void removeRecord(String url) {
        final DownloadFileInfo info = sFiles.remove(url);
        if (info == null) {
            return;
        }
        info.mStopping = true;
        post(() -> {
            for (OnDownloadFileChangeListener listener : sChangeListeners) {
                listener.onDownloadFileDeleted(info);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void notifyStatus(final DownloadFileInfo info, int status, final Consumer<OnFileDownloadStatusListener> call) {
        info.mStatus = status;
        post(() -> {
            for (OnFileDownloadStatusListener listener : sStatusListeners) {
                call.accept(listener);
            }
            for (OnDownloadFileChangeListener listener : sChangeListeners) {
                listener.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
            }
        });
    }

    private static void notifyFailed(final DownloadFileInfo info, final FileDownloadStatusFailReason reason) {
        Log.e(TAG, "download of " + info.mUrl + " failed: " + reason.getMessage());
        notifyStatus(info, Status.DOWNLOAD_STATUS_ERROR, l -> l.onFileDownloadStatusFailed(info.mUrl, info, reason));
    }

    /**
     * Runs on a download thread: tries the download, then up to the configured retries more.
     */
    private static void download(final DownloadFileInfo info, FileDownloadConfiguration config) {
        synchronized (info) {
            if (info.mStatus != Status.DOWNLOAD_STATUS_WAITING || info.mStopping) {
                return;
            }
            notifyStatus(info, Status.DOWNLOAD_STATUS_PREPARING, l -> l.onFileDownloadStatusPreparing(info));
        }
        for (int retry = 1; ; retry++) {
            try {
                if (transfer(info, config)) {
                    notifyStatus(info, Status.DOWNLOAD_STATUS_COMPLETED, l -> l.onFileDownloadStatusCompleted(info));
                } else {
                    notifyStatus(info, Status.DOWNLOAD_STATUS_PAUSED, l -> l.onFileDownloadStatusPaused(info));
                }
                return;
            } catch (FileDownloadStatusFailReason e) {
                notifyFailed(info, e);
                return;
            } catch (Exception e) {
                Log.d(TAG, "download of " + info.mUrl + ": " + e);
                if (info.mStopping) {
                    notifyStatus(info, Status.DOWNLOAD_STATUS_PAUSED, l -> l.onFileDownloadStatusPaused(info));
                    return;
                }
                if (retry > config.mRetryDownloadTimes) {
                    notifyFailed(info, new FileDownloadStatusFailReason(e.toString(), FileDownloadStatusFailReason.TYPE_NETWORK_DENIED));
                    return;
                }
                final int retryTimes = retry;
                notifyStatus(info, Status.DOWNLOAD_STATUS_RETRYING, l -> {
                    if (l instanceof OnRetryableFileDownloadStatusListener) {
                        ((OnRetryableFileDownloadStatusListener) l).onFileDownloadStatusRetrying(info, retryTimes);
                    }
                });
            }
        }
    }

    /**
     * One attempt: GETs the URL into the temp file (from where a partial one ends, with Range), then
     * renames it to the file name. False if paused or deleted before the end.
     */
    private static boolean transfer(final DownloadFileInfo info, FileDownloadConfiguration config) throws Exception {
        File temp = info.getTempFile();
        long start = temp.length();
        HttpURLConnection conn = (HttpURLConnection) new URL(info.mUrl).openConnection();
        try {
            conn.setConnectTimeout(config.mConnectTimeout);
            conn.setReadTimeout(config.mConnectTimeout);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new FileDownloadStatusFailReason("not on the server: " + info.mUrl, FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST);
            }
            if (code == 416) {
                // the partial file is not a prefix of the server's file: start over
                temp.delete();
                throw new IOException("range not satisfiable");
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new FileDownloadStatusFailReason("HTTP " + code + " for " + info.mUrl, FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            long length = conn.getContentLengthLong();
            File dir = new File(info.mFileDir);
            dir.mkdirs();
            if (dir.isDirectory() && length > dir.getUsableSpace()) {
                throw new FileDownloadStatusFailReason("no room for " + length + " bytes in " + dir, FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL);
            }
            info.mFileSize = length < 0 ? 0 : start + length;
            info.mDownloadedSize = start;
            notifyStatus(info, Status.DOWNLOAD_STATUS_PREPARED, l -> l.onFileDownloadStatusPrepared(info));
            notifyStatus(info, Status.DOWNLOAD_STATUS_DOWNLOADING, l -> l.onFileDownloadStatusDownloading(info, 0, -1));
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp, start > 0)) {
                byte[] buffer = new byte[8192];
                long tickTime = System.currentTimeMillis();
                long tickSize = start;
                int n;
                while (!info.mStopping && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.mDownloadedSize += n;
                    long now = System.currentTimeMillis();
                    if (now - tickTime >= 1000) {
                        final float speed = (info.mDownloadedSize - tickSize) * 1000f / 1024f / (now - tickTime);
                        final long remaining = length < 0 || speed <= 0 ? -1 : (long) ((info.mFileSize - info.mDownloadedSize) / 1024f / speed);
                        notifyStatus(info, Status.DOWNLOAD_STATUS_DOWNLOADING, l -> l.onFileDownloadStatusDownloading(info, speed, remaining));
                        tickTime = now;
                        tickSize = info.mDownloadedSize;
                    }
                }
            }
            if (info.mStopping) {
                return false;
            }
            if (length >= 0 && info.mDownloadedSize < info.mFileSize) {
                throw new IOException("connection closed after " + info.mDownloadedSize + " of " + info.mFileSize + " bytes");
            }
            info.mFileSize = info.mDownloadedSize;
            if (!temp.renameTo(info.getSavedFile())) {
                throw new FileSaver.FileSaveException("rename temp file " + temp + " to " + info.getSavedFile() + " failed",
                        FileSaver.FileSaveException.TYPE_RENAME_TEMP_FILE_ERROR);
            }
            return true;
        } finally {
            conn.disconnect();
        }
    }
}
