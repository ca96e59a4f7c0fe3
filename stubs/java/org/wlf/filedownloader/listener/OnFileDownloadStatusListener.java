// Stand-in for the file downloader library (org.wlf.filedownloader): download status callbacks,
// called on the main thread.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnFileDownloadStatusListener {

    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    /**
     * @param downloadSpeed KB/s
     * @param remainingTime seconds, -1 if unknown
     */
    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    /**
     * Why a download failed.
     */
    class FileDownloadStatusFailReason extends Exception {

        /**
         * These are only some of the library's failure types; this stub's downloader reports each
         * failure with one of these four or the rename-failure type of
         * FileSaver.FileSaveException.
         */
        public static final String TYPE_STORAGE_SPACE_IS_FULL = "TYPE_STORAGE_SPACE_IS_FULL";
        public static final String TYPE_HTTP_FILE_NOT_EXIST = "TYPE_HTTP_FILE_NOT_EXIST";
        public static final String TYPE_BAD_HTTP_RESPONSE_CODE = "TYPE_BAD_HTTP_RESPONSE_CODE";
        public static final String TYPE_NETWORK_DENIED = "TYPE_NETWORK_DENIED";

        private final String mType;

        public FileDownloadStatusFailReason(String detailMessage, String type) {
            super(detailMessage);
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
