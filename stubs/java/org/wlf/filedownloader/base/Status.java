// Stand-in for the file downloader library (org.wlf.filedownloader): the status numbers of a
// download record, as DownloadFileInfo.getStatus() returns them.
package org.wlf.filedownloader.base;

public final class Status {

    public static final int DOWNLOAD_STATUS_UNKNOWN = 0;
    public static final int DOWNLOAD_STATUS_WAITING = 1;
    public static final int DOWNLOAD_STATUS_PREPARING = 2;
    public static final int DOWNLOAD_STATUS_PREPARED = 3;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 4;
    public static final int DOWNLOAD_STATUS_COMPLETED = 5;
    public static final int DOWNLOAD_STATUS_PAUSED = 6;
    public static final int DOWNLOAD_STATUS_ERROR = 7;
    public static final int DOWNLOAD_STATUS_FILE_NOT_EXIST = 8;
    public static final int DOWNLOAD_STATUS_RETRYING = 9;

    private Status() {
    }
}
