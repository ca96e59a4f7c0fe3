// Stand-in for the file downloader library (org.wlf.filedownloader): the download records a delete
// task reads and removes.
package org.wlf.filedownloader.file_delete;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;

public interface DownloadFileDeleter {

    DownloadFileInfo getDownloadFile(String url);

    List<DownloadFileInfo> getDownloadFiles();

    /**
     * Stops the record's download and removes the record; its files stay.
     */
    void deleteDownloadFile(String url) throws Exception;
}
