// Stand-in for the file downloader library (org.wlf.filedownloader): a task that can be stopped.
package org.wlf.filedownloader.base;

public interface Stoppable {

    void stop();

    boolean isStopped();
}
