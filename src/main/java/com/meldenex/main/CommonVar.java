/*
 * Shared constants for device names, URLs, storage folders and status codes, plus helpers that
 * derive related file names and absolute storage paths. The path helpers join the external storage
 * root with a relative folder. Video storage, photo storage and the downloader folder all resolve
 * to the same media directory.
 */
package com.meldenex.main;

import android.os.Environment;

import java.io.File;

public class CommonVar {
    /**设备定义*/
    public static final String DEVICE_WIFI_HEAD = "MCAM-xxxx";

    /**设备命名定义*/
    public static final String DEVICE_NAME_G5S2 = "G5S2";
    public static final String DEVICE_NAME_G6 = "G6";
    public static final String DEVICE_NAME_G5S = "G5S";
    public static final String SSID_PREFIX = "MCAM-";

    /**协议以及常量 */
    public static final String FRONT = "http://";
    public static final String MOVIE_URI = "/MOVIE/";
    public static final String PHOTO_URI = "/PHOTO/";
    public static final String THUMBNAIL = "THUMBNAIL/";
    public static final String RTSP = "rtsp://192.168.1.1:554/h264/channel=0/video/";

    public static final String SERVER_URL = "http://www.vendor.example/upload/downs/product/";

    // 固件存储路径
    public static final String FIRMWARE = "DCIM/meldenex/firmware";

    /** 下载器存储路径*/
    public static final String DOWNLOADER_DIR = "DCIM/meldenex";
    public static final String DOWNLOADER_PATH = "DCIM/meldenex/media";

    /** 相册存储路径*/
    public static final String DOWNLOADER = "DCIM/meldenex/";
    public static final String STORAGE_VIDEO_PATH = "DCIM/meldenex/media";
    public static final String STORAGE_PHOTO_PATH = "DCIM/meldenex/media";

    public static final String PHOTO_SAVE = "/DCIM/meldenex/media/";

    public static final String VER_INFO = "Version.txt";

    /* 设备连接WIFI状态*/
    public static final String OFF_WIFI = "1";
    public static final String DISCONNECT = "5";
    public static final String ON_VIDEO = "2";
    public static final String OFF_VIDEO = "3";
    public static final String LOW_POWER = "4";

    /**设备http端口*/
    public static final String DEVICE_HTTP_PORT = ":80/";

    /**
     * Replaces the last four characters, e.g. "clip01.MP4" becomes "clip01.JPG"; a path shorter
     * than four characters throws StringIndexOutOfBoundsException.
     */
    public static String toIcon(String path){
        String substring = path.substring(0, path.length() - 4);
        return substring + ".JPG";
    }

    public static String toMinVideo(String path) {
        // Every "E/" is rewritten, so "/MOVIE/clip01.MP4" becomes "/MOVIE/THUMBNAIL/clip01.MP4"
        // and then "/MOVIE/THUMBNAIL/clip01_1.mp4"; a "/PHOTO/" path contains no "E/" and keeps
        // its folder.
        path = path.replace("E/","E/THUMBNAIL/");
        String substring = path.substring(0, path.length() - 4);
        return substring + "_1.mp4";
    }

    public static String getFirmwareDir(){
        // Same as getFirmwarePath but with a trailing separator, ready for a file name to be
        // appended.
        return Environment.getExternalStorageDirectory() + File.separator + FIRMWARE +  File.separator;
    }

    public static String getFirmwarePath(){
        return Environment.getExternalStorageDirectory() + File.separator + FIRMWARE;
    }

    public static String getDownloaderDir() {
        // Resolves to the same folder as getVideoStoragePath, so downloads land in the media
        // folder.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + STORAGE_VIDEO_PATH;
    }

    public static String getVideoStoragePath() {
        return Environment.getExternalStorageDirectory().toString() + File.separator + STORAGE_VIDEO_PATH;
    }

    public static String getPhotoStoragePath() {
        return Environment.getExternalStorageDirectory().toString() + File.separator + STORAGE_PHOTO_PATH;

    }

}
