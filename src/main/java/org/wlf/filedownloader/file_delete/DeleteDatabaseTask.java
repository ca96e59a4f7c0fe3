/*
 * Deletes one download record by URL through the given deleter. It does nothing when UrlUtil
 * rejects the URL, and it prints rather than rethrows any exception from the delete, so callers
 * must check the result themselves.
 */
package org.wlf.filedownloader.file_delete;

import org.wlf.filedownloader.base.Log;
import org.wlf.filedownloader.util.UrlUtil;

class DeleteDatabaseTask  implements Runnable {

    private String mUrl;
    private DownloadFileDeleter mDownloadFileDeleter;

    public DeleteDatabaseTask(String url, DownloadFileDeleter mDownloadFileDeleter) {
        this. mUrl = url;
        this. mDownloadFileDeleter = mDownloadFileDeleter;
    }

    @Override
    public void run() {

        Log.e("--", "file-downloader-listener   run ");
        // 判断是合法的url则继续，否则终止当前线程
        if (!UrlUtil.isUrl(mUrl)) {

            return;
        }

        try {

            // 合法的 url
           mDownloadFileDeleter.deleteDownloadFile(mUrl) ;

        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.e("--", "file-downloader-listener   run ");


    }
}
