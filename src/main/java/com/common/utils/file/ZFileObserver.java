package com.common.utils.file;

import android.os.FileObserver;

/**
 * Watches one folder and reports files deleted from it or moved out of it. The listener runs on
 * the observer's own thread.
 */
public class ZFileObserver extends FileObserver {
    private OnFileChangeListener onFileChangeListener;

    public ZFileObserver(String path) {
        super(path, FileObserver.DELETE | FileObserver.MOVED_FROM);
    }

    public void setOnFileChangeListener(OnFileChangeListener onFileChangeListener) {
        this.onFileChangeListener = onFileChangeListener;
    }

    @Override
    public void onEvent(int event, String path) {
        int type = event & FileObserver.ALL_EVENTS;
        if ((type == FileObserver.DELETE || type == FileObserver.MOVED_FROM) && onFileChangeListener != null) {
            onFileChangeListener.onFileDelete();
        }
    }

    public interface OnFileChangeListener {
        void onFileDelete();
    }
}
