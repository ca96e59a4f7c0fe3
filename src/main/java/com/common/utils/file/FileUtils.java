package com.common.utils.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the phone album's files. Photos and videos share one folder, so they are told apart by
 * their extension.
 */
public final class FileUtils {
    private static final String[] PHOTO_EXTENSIONS = {".jpg", ".jpeg", ".png"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mov", ".avi", ".3gp"};

    private FileUtils() {
    }

    /**
     * 获取文件夹中的图片，最新的在前
     */
    public static List<File> getListPhotoFiles(String dir) {
        return getListFiles(dir, PHOTO_EXTENSIONS);
    }

    /**
     * 获取文件夹中的视频，最新的在前
     */
    public static List<File> getListVideoFiles(String dir) {
        return getListFiles(dir, VIDEO_EXTENSIONS);
    }

    private static List<File> getListFiles(String dir, String[] extensions) {
        List<File> result = new ArrayList<>();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isFile() && hasExtension(file.getName(), extensions)) {
                result.add(file);
            }
        }
        // Newest first; equal times fall back to the name so the grid and the pager get the same
        // order.
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long ta = a.lastModified();
                long tb = b.lastModified();
                if (ta != tb) {
                    return ta > tb ? -1 : 1;
                }
                return b.getName().compareTo(a.getName());
            }
        });
        return result;
    }

    private static boolean hasExtension(String name, String[] extensions) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
