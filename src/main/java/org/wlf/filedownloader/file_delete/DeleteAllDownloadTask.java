package org.wlf.filedownloader.file_delete;

import java.util.concurrent.ExecutorService;

import org.wlf.filedownloader.base.Stoppable;
import org.wlf.filedownloader.file_download.base.Pauseable;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;

/**
 * Runnable so it can be handed to an executor, and Stoppable so callers can request stop() and
 * poll isStopped().
 */
public class DeleteAllDownloadTask implements Runnable, Stoppable {

    public DeleteAllDownloadTask(final boolean includePrepared, final ExecutorService mDeleteExecutor, final DownloadFileDeleter mDownloadDeleter, final Pauseable mDelPauseable) {

    }

    @Override
    public void run() {

    }

    public void setOnDeleteDownloadFilesListener(final OnDeleteDownloadFileListener onDeleteDownloadFilesListener) {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isStopped() {
        return false;
    }
}
