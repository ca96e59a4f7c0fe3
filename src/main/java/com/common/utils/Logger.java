/*
 * Appends log lines to a text file on a background thread. start registers the singleton as the
 * ZLog listener, sets the path to dir plus dylog.txt and starts the thread. ZLog.out calls log on
 * the caller's thread, and log queues each line. run drains that queue, oldest first, into the
 * file. stop clears the listener, ends the loop and interrupts the thread. start must come before
 * log or stop, since both use the queue and the thread it creates.
 */
package com.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * 日志收集工具类
 */
public class Logger implements Runnable, ZLog.LogcatListener {

    private static volatile Logger instance;
    private Thread mThread;
    private boolean running;
    private String name = "dylog.txt";
    private String dir;
    private String path;

    public static Logger getInstance() {
        if (null == instance) {
            synchronized (Logger.class) {
                if (null == instance) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    private Logger() {
    }

    public void start(String dir) {
        // Vector methods are synchronized, so log on caller threads and run on the worker can
        // share this queue.
        vector = new Vector();
        running = true;
        ZLog.setLogcatListener(this);
        this.dir = dir;
        path = dir + File.separator + name;
        mThread = new Thread(this);
        mThread.start();
    }

    private Vector vector;

    @Override
    public void log(String pInfo) {
        vector.addElement(pInfo);
    }

    public void stop() {
        running = false;
        ZLog.setLogcatListener(null);
        mThread.interrupt();
    }

    @Override
    public void run() {
        createDirs(dir);
        createFile(path);
        FileWriter fileWriter = null;
        while (running) {
            if (vector.isEmpty()) {
                try {
                    // While idle it checks every 300 ms and closes the writer once the queue is
                    // still empty. The interrupt from stop lands here and breaks the loop.
                    Thread.sleep(300);
                    if (vector.isEmpty() && null != fileWriter) {
                        fileWriter.close();
                        fileWriter = null;
                    }
                } catch (Exception e) {
                    break;
                }
            } else {
                // Takes the oldest entry first, so lines reach the file in the order log received
                // them.
                String str = (String) vector.elementAt(0);
                vector.removeElementAt(0);
                try {
                    // The writer is reopened in append mode, so earlier contents of the file are
                    // kept.
                    if (null == fileWriter)
                        fileWriter = new FileWriter(path, true);
                    fileWriter.write(str);
                    fileWriter.write("\r\n");
                    fileWriter.flush();
                } catch (IOException e) {
                    // A write error ends the thread and stops collecting; there is no retry.
                    ZLog.setLogcatListener(null);
                    break;
                }
            }
        }

        // Closes a writer still open when the loop ends, whether through stop or a break.
        if (null != fileWriter)
            try {
                fileWriter.close();
            } catch (IOException e) {
            }
    }


    private boolean createFile(String pFilePath) {
        if (!TextUtils.isEmpty(pFilePath)) {
            File file = new File(pFilePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when it creates the directory. An empty path or an existing directory
     * gives false, and run ignores the result.
     */
    private boolean createDirs(String pDirPath) {
        if (!TextUtils.isEmpty(pDirPath)) {
            File file = new File(pDirPath);
            if (!file.exists()) {
                if (!file.mkdirs())
                    return false;
                return true;
            }
        }
        return false;
    }
}
