/*
 * Extracts a zip archive into a destination folder on one background thread and reports through
 * OnUnZipListener on that thread. start stores the listener, sets running and starts the thread
 * made in the constructor, so each instance can be started once. stop clears running; extraction
 * checks it between entries and, if it was cleared, reports CANCEL instead of UNZIP. The archive
 * is deleted only after a complete, uncancelled extraction.
 */
package com.solvefen;

import com.common.sd.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压缩异步任务
 */

public class UnZipAsyncTask {
    /**
     * Bytes copied per read from the current entry.
     */
    private static final  int BUFFER = 512;

    interface OnUnZipListener {
        void onFailure(UploadCause cause);
        void onSuccess();
    }

    class Task implements Runnable{

        @Override
        public void run() {
            if(unzip(mZipFileName, mDstPath)){
                mOnUnZipListener.onSuccess();
            }else {
                // running is read after unzip returns, so any failure after stop, even an I/O
                // error, is reported as CANCEL.
                mOnUnZipListener.onFailure(running ? UploadCause.UNZIP : UploadCause.CANCEL);
            }
        }
    }

    private Thread mThread;
    private OnUnZipListener mOnUnZipListener;
    private String mZipFileName;
    private String mDstPath;
    /**
     * Volatile because stop runs on the caller's thread while the worker polls it.
     */
    private volatile boolean running;

    public UnZipAsyncTask(String zipFileName, String dstPath) {
        mZipFileName = zipFileName;
        mDstPath = dstPath;
        mThread = new Thread(new Task());
    }

    public void stop(){
        running = false;
    }

    public void start(OnUnZipListener onUnZipListener) {
        mOnUnZipListener = onUnZipListener;
        // Set before the thread starts so the first loop check sees true; a second start call
        // makes Thread.start throw IllegalThreadStateException.
        running = true;
        mThread.start();
    }


    private boolean unzip(String zipFileName, String dstPath){
        File outFile;
        ZipEntry zentry;
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileName))) {
            byte[] buf = new byte[BUFFER];
            int len = 0;
            // Because running is checked when fetching the next entry, a cancel takes effect
            // between entries, not inside one being written.
            while ((zentry = inZip.getNextEntry()) != null && running) {
                // Names that resolve outside dstPath, such as ../x, throw here, and the catch
                // below turns that into false.
                if (!isInside(new File(dstPath), new File(dstPath, zentry.getName()))) {
                    throw new IOException("Zip entry outside target folder: " + zentry.getName());
                }
                String szName;
                if (zentry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = zentry.getName();
                    // A new directory is created and skipped; an existing one falls through to
                    // createFile, whose result is a directory that the isDirectory check below
                    // skips.
                    File folder = new File(dstPath + "/" + szName);
                    if (!folder.exists()) {
                        folder.mkdirs();
                        continue;
                    }
                }
                if(!running){
                    break;
                }
                outFile = createFile(dstPath, zentry.getName());
                if (!outFile.isDirectory()) {
                    try (FileOutputStream out = new FileOutputStream(outFile)) {
                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // whole archive, so this copies exactly one entry.
                        while ((len = inZip.read(buf, 0, BUFFER)) !=-1) {
                            out.write(buf, 0, len);
                        }
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }

        // A loop ended by stop still reaches here without an exception, so this check keeps the
        // zip and returns false.
        if(running){
            // 删除zip文件
            FileUtil.deleteFile(new File(zipFileName));
        }else {
            return false;
        }


        return true;
    }

    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Canonical paths resolve .. and links; appending the separator keeps a sibling such as
        // /data/fw2 from passing for base /data/fw.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    private File createFile(String folderPath, String fileName) throws IOException {
        File dir = null;
        // Entry names use forward slashes: fw/sub/a.bin creates dstPath/fw/sub and returns
        // dstPath/fw/sub/a.bin, while a directory entry fw/ splits to just fw because split drops
        // trailing empty strings.
        String[] dirs = fileName.split("/");
        dir = new File(folderPath);

        //文件夹嵌套深度
        if(dirs.length > 1){
            for(int i = 0; i < dirs.length-1; i++){
                dir = new File(dir, dirs[i]);
            }
            if (!dir.exists())
            {
                dir.mkdirs();
                System.out.println("mkdirs: " + dir.getCanonicalPath());
            }

            dir = new File(dir, dirs[dirs.length-1]);

        }else{
            // A name with no slash only needs dstPath itself to exist.
            if (!dir.exists())
            {
                dir.mkdirs();
                System.out.println("mkdirs: " + dir.getCanonicalPath());
            }
            dir = new File(dir, dirs[0]);
        }
        return dir;
    }
}
