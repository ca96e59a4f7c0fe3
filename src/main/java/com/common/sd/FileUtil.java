package com.common.sd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the app's folders on external storage.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 删除文件或文件夹（含其中的所有文件）
     *
     * @return true when nothing is left at that path
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 创建文件夹（含父文件夹）
     */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 复制文件
     *
     * @param deleteSource true to remove src once the copy is complete, like a move
     * @return true when dst holds the whole content of src
     */
    public static boolean copyFile(File src, File dst, boolean deleteSource) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            close(in);
            close(out);
            dst.delete();
            return false;
        }
        close(in);
        if (!close(out)) {
            dst.delete();
            return false;
        }
        if (deleteSource) {
            src.delete();
        }
        return true;
    }

    private static boolean close(java.io.Closeable c) {
        if (c == null) {
            return true;
        }
        try {
            c.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
