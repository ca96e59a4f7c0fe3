// Stand-in for the file downloader library (org.wlf.filedownloader): pauses the download of a URL.
package org.wlf.filedownloader.file_download.base;

public interface Pauseable {

    void pause(String url);
}
