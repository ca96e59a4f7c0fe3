/*
 * Deletes download records in bulk. run() walks every record the deleter lists and skips those
 * whose status lies between waiting and prepared unless includePrepared is set. For each remaining
 * record it pauses the URL and queues a job on the delete executor. Each job checks the shared
 * volatile stop flag, reports prepared, runs a DeleteDatabaseTask, then reads the record again to
 * report success or failure. Listener callbacks are posted to the main looper through one Handler.
 */
package org.wlf.filedownloader.file_delete;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.base.Stoppable;
import org.wlf.filedownloader.file_download.base.Pauseable;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;

/**
 * Runnable so it can be handed to an executor, and Stoppable so callers can request stop() and
 * poll isStopped().
 * run() pauses each record's download and queues its delete on the delete executor; the deleter
 * removes the record only, the files stay. Without includePrepared, records still waiting,
 * preparing or prepared are kept. The listener hears of each record on the main thread.
 */
public class DeleteAllDownloadTask implements Runnable, Stoppable {

    private final boolean mIncludePrepared;
    private final ExecutorService mDeleteExecutor;
    private final DownloadFileDeleter mDownloadDeleter;
    private final Pauseable mDelPauseable;
    /**
     * Bound to the main looper, so each listener callback runs on the UI thread, whichever
     * executor thread posted it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDeleteDownloadFileListener mOnDeleteDownloadFilesListener;
    /**
     * Volatile because stop() and the last queued job write it from other threads while delete
     * jobs read it.
     */
    private volatile boolean mIsStopped;

    public DeleteAllDownloadTask(final boolean includePrepared, final ExecutorService mDeleteExecutor, final DownloadFileDeleter mDownloadDeleter, final Pauseable mDelPauseable) {
        this.mIncludePrepared = includePrepared;
        this.mDeleteExecutor = mDeleteExecutor;
        this.mDownloadDeleter = mDownloadDeleter;
        this.mDelPauseable = mDelPauseable;
    }

    @Override
    public void run() {
        for (final DownloadFileInfo info : mDownloadDeleter.getDownloadFiles()) {
            int status = info.getStatus();
            // The range test depends on the numeric order of the Status constants from waiting
            // through prepared.
            if (!mIncludePrepared && status >= Status.DOWNLOAD_STATUS_WAITING && status <= Status.DOWNLOAD_STATUS_PREPARED) {
                continue;
            }
            mDelPauseable.pause(info.getUrl());
            mDeleteExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // A job that starts after the flag is set returns without any callback, not
                    // even prepared.
                    if (mIsStopped) {
                        return;
                    }
                    notifyDelete(info, null, true);
                    new DeleteDatabaseTask(info.getUrl(), mDownloadDeleter).run();
                    // Outcome is judged by reading the record again: null means it is gone.
                    // DeleteDatabaseTask swallows its own exceptions, so this check is the only
                    // failure signal.
                    if (mDownloadDeleter.getDownloadFile(info.getUrl()) == null) {
                        notifyDelete(info, null, false);
                    } else {
                        notifyDelete(info, new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason(
                                "record not deleted: " + info.getUrl(), OnDeleteDownloadFileListener.DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST), false);
                    }
                }
            });
        }
        // Queued after every delete job, so isStopped() turns true only once the executor reaches
        // this job rather than when run() returns.
        mDeleteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mIsStopped = true;
            }
        });
    }

    /**
     * Prepared when prepared is true, else failed when failReason is set, else success.
     */
    private void notifyDelete(final DownloadFileInfo info, final OnDeleteDownloadFileListener.DeleteDownloadFileFailReason failReason, final boolean prepared) {
        // Read once into a local, so the posted callback uses the listener set at this moment.
        // With no listener, nothing is posted.
        final OnDeleteDownloadFileListener listener = mOnDeleteDownloadFilesListener;
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared) {
                    listener.onDeleteDownloadFilePrepared(info);
                } else if (failReason != null) {
                    listener.onDeleteDownloadFileFailed(info, failReason);
                } else {
                    listener.onDeleteDownloadFileSuccess(info);
                }
            }
        });
    }

    public void setOnDeleteDownloadFilesListener(final OnDeleteDownloadFileListener onDeleteDownloadFilesListener) {
        this.mOnDeleteDownloadFilesListener = onDeleteDownloadFilesListener;
    }

    @Override
    public void stop() {
        mIsStopped = true;
    }

    @Override
    public boolean isStopped() {
        return mIsStopped;
    }
}
