// Stand-in for the file downloader library (org.wlf.filedownloader): holds the exception thrown when
// a downloaded file cannot be saved.
package org.wlf.filedownloader.file_download.file_saver;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

public final class FileSaver {

    private FileSaver() {
    }

    public static class FileSaveException extends FileDownloadStatusFailReason {

        public static final String TYPE_RENAME_TEMP_FILE_ERROR = "TYPE_RENAME_TEMP_FILE_ERROR";

        public FileSaveException(String detailMessage, String type) {
            super(detailMessage, type);
        }
    }
}
