// Stand-in for the file downloader library (org.wlf.filedownloader): delete callbacks, called on
// the main thread.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDeleteDownloadFileListener {

    void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete);

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted);

    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    /**
     * Why a delete failed.
     */
    class DeleteDownloadFileFailReason extends Exception {

        public static final String TYPE_FILE_RECORD_IS_NOT_EXIST = "TYPE_FILE_RECORD_IS_NOT_EXIST";
        public static final String TYPE_DELETE_FILE_FAILED = "TYPE_DELETE_FILE_FAILED";

        private final String mType;

        public DeleteDownloadFileFailReason(String detailMessage, String type) {
            super(detailMessage);
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
