// Stand-in for the file downloader library (org.wlf.filedownloader): the settings FileDownloader.init
// takes.
package org.wlf.filedownloader;

import android.content.Context;

public class FileDownloadConfiguration {

    final String mFileDownloadDir;
    final int mDownloadTaskSize;
    final int mRetryDownloadTimes;
    final boolean mDebugMode;
    final int mConnectTimeout;

    private FileDownloadConfiguration(Builder builder) {
        mFileDownloadDir = builder.mFileDownloadDir;
        mDownloadTaskSize = builder.mDownloadTaskSize;
        mRetryDownloadTimes = builder.mRetryDownloadTimes;
        mDebugMode = builder.mDebugMode;
        mConnectTimeout = builder.mConnectTimeout;
    }

    public static class Builder {

        private String mFileDownloadDir;
        private int mDownloadTaskSize = 2;
        private int mRetryDownloadTimes = 0;
        private boolean mDebugMode = false;
        private int mConnectTimeout = 15000;

        public Builder(Context context) {
            mFileDownloadDir = context.getFilesDir().getAbsolutePath();
        }

        public Builder configFileDownloadDir(String fileDownloadDir) {
            mFileDownloadDir = fileDownloadDir;
            return this;
        }

        /**
         * How many files download at once.
         */
        public Builder configDownloadTaskSize(int downloadTaskSize) {
            // Stored unchecked, unlike the library's builder, which keeps the count within its
            // limits; 0 or less makes FileDownloader.init throw from newFixedThreadPool.
            mDownloadTaskSize = downloadTaskSize;
            return this;
        }

        public Builder configRetryDownloadTimes(int retryDownloadTimes) {
            mRetryDownloadTimes = retryDownloadTimes;
            return this;
        }

        public Builder configDebugMode(boolean debugMode) {
            mDebugMode = debugMode;
            return this;
        }

        /**
         * Milliseconds, for connecting and for each read.
         */
        public Builder configConnectTimeout(int connectTimeout) {
            mConnectTimeout = connectTimeout;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
