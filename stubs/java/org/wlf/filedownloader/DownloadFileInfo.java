// Stand-in for the file downloader library (org.wlf.filedownloader): one download record, kept in
// memory by FileDownloader.
package org.wlf.filedownloader;

import java.io.File;

import org.wlf.filedownloader.base.Status;

public class DownloadFileInfo {

    final String mUrl;
    final String mFileDir;
    final String mFileName;
    volatile long mFileSize;
    volatile long mDownloadedSize;
    volatile int mStatus = Status.DOWNLOAD_STATUS_UNKNOWN;
    /** Set by a pause or delete; the running download stops at its next read. */
    volatile boolean mStopping;

    DownloadFileInfo(String url, String fileDir) {
        mUrl = url;
        mFileDir = fileDir;
        mFileName = url.substring(url.lastIndexOf('/') + 1);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public long getFileSizeLong() {
        return mFileSize;
    }

    public long getDownloadedSizeLong() {
        return mDownloadedSize;
    }

    /**
     * One of the {@link Status} numbers.
     */
    public int getStatus() {
        return mStatus;
    }

    File getSavedFile() {
        return new File(mFileDir, mFileName);
    }

    /** Where the bytes go until the download completes. */
    File getTempFile() {
        return new File(mFileDir, mFileName + ".temp");
    }
}
