/*
 * OTA helpers for fetching and parsing the version list, downloading firmware, and pushing an
 * unzipped firmware package to a device. getVerInfo splits version text into colon-separated
 * lines, from which getNewestAppVer and getServerFirmwareVer pick a file name and a four-part
 * dotted version. build drives the device update: it sets mCallback, unzips the stored firmware
 * zip, then upload lists the extracted folder and uploadFile posts every file as a multipart form,
 * while mCallback deletes the folder and reports to mOnUploadListener. uploadDir and updating are
 * shared between upload and that callback.
 */
package com.solvefen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.common.sd.FileUtil;
import com.common.utils.VersionUtil;
import com.meldenex.R;
import com.meldenex.main.CommonVar;
import com.meldenex.main.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OTA工具类
 */
public class VersionUtils {
    private static final String TAG = "VersionUtils";

    public void cancelUpload(String action) {

    }

    /**
     * Plain holder filled by the two parsers; each field stays null until a matching line sets it.
     */
    public static class Version {
        private String app;  //app 版本号
        private String appName; //app 名
        private String firmwareVer; //固件版本号
        private String firmwareFileName; // 固件名称

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getFirmwareVer() {
            return firmwareVer;
        }

        public void setFirmwareVer(String firmwareVer) {
            this.firmwareVer = firmwareVer;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getFirmwareFileName() {
            return firmwareFileName;
        }

        public void setFirmwareFileName(String firmwareFileName) {
            this.firmwareFileName = firmwareFileName;
        }
    }


    private String mUploadDir;  // 文件所在的目录
    private String uploadDir; //去后缀名后的目录
    private String uploadFilePath;//完整的上传文件名称：/user/package/xx.zip
    private String zipName;
    /**
     * Set true at the start of upload and cleared by either branch of mCallback or when the
     * extracted folder cannot be listed.
     */
    private boolean updating;
    public String mDeviceIp;

    public Callback mCallback;

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        mOnUploadListener = onUploadListener;
    }

    /**
     * May stay null; every call site checks it before use.
     */
    public OnUploadListener mOnUploadListener;

    public interface OnUploadListener {
        void onFailure(UploadCause cause);

        void onSuccess();
    }

    /**
     * mCallback is assigned before the unzip thread starts because uploadFile sends nothing while
     * it is null; the unzip listener runs on the worker thread, so upload and all later listener
     * calls happen off the caller's thread.
     */
    public void build(Context context, String ip) {
        mDeviceIp = ip;
        mUploadDir = CommonVar.getFirmwareDir();
        zipName = PreferencesUtils.getFirmwareFileName(context);

        // Runs on OkHttp's thread once the multipart POST finishes.
        mCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                updating = false;
                if (null != mOnUploadListener) {
                    mOnUploadListener.onFailure(UploadCause.UPLOAD);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                updating = false;
                boolean successful = response.isSuccessful();
                // The response is closed before the listener runs, keeping only whether the status
                // was 2xx; the extracted folder is removed whether or not the device accepted it,
                // but not on a transport failure.
                response.close();
                // 删除解压后的固件文件夹
                FileUtil.deleteFile(new File(uploadDir));

                if (null != mOnUploadListener) {
                    if (successful) {
                        mOnUploadListener.onSuccess();
                    } else {
                        mOnUploadListener.onFailure(UploadCause.UPLOAD);
                    }
                }

            }
        };

        UnZipAsyncTask unZipAsyncTask = new UnZipAsyncTask(
                CommonVar.getFirmwareDir() + zipName,
                CommonVar.getFirmwarePath());
        unZipAsyncTask.start(new UnZipAsyncTask.OnUnZipListener() {
            @Override
            public void onFailure(UploadCause cause) {
                if (null != mOnUploadListener) {
                    mOnUploadListener.onFailure(cause);
                }
            }

            @Override
            public void onSuccess() {
                // upload drops the last four characters of this path to find the extracted folder.
                uploadFilePath = mUploadDir + zipName;
                upload(uploadFilePath);
            }
        });

    }


    /**
     * Builds a new client with one-second timeouts on every call and enqueues a GET, so the
     * callback runs on OkHttp's thread.
     */
    public static void getUpdateInfo(String url, Callback callback) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(1000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .writeTimeout(1000, TimeUnit.MILLISECONDS)//设置写的超时时间
                .build();
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(callback);
    }


    /**
     * @param filePath 完整的文件路径：/user/package/xx.zip
     */
    private boolean upload(String filePath) {
        updating = true;

        // Drops the last four characters, e.g. /fw/dev.zip becomes /fw/dev/, and stores the result
        // for mCallback to delete.
        uploadDir = filePath.substring(0, filePath.length() - 4) + "/";
        // 获取目录下所有文件
        File realFile = new File(uploadDir);
        File[] subFiles = realFile.listFiles();
        // listFiles returns null when the folder is missing or not a directory, which is reported
        // as an unzip failure.
        if (subFiles == null) {
            updating = false;
            if (null != mOnUploadListener) {
                mOnUploadListener.onFailure(UploadCause.UNZIP);
            }
            return false;
        }
        List<String> list = new ArrayList<>();
        // Only top-level entries are collected; nested folders are not walked.
        for (File file : subFiles) {
            list.add(file.getAbsolutePath());
        }
        String uploadUrl = "http://" + mDeviceIp + CommonVar.DEVICE_HTTP_PORT;
        try {
            uploadFile(uploadUrl, list);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // true only means the request was handed off; the result arrives through mCallback, and an
        // IOException here is just printed.
        return true;
    }

    public void uploadFile(String url, List<String> filePathList) throws IOException {
        //定义上传文件类型
        MediaType MEDIA_TYPE_OCTET = MediaType.parse("application/octet-stream");
        // Timeouts here are 1000 seconds each, unlike the one-second clients elsewhere in this
        // file.
        OkHttpClient client = OkHttpUtil.getInstance().newBuilder()
                .connectTimeout(1000, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(1000, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(1000, TimeUnit.SECONDS)//设置写的超时时间
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Each existing path becomes a part named file, with the file's own name as its filename;
        // the first missing path ends the loop, so later paths are not sent.
        for (int i = 0; i < filePathList.size(); i++) {
            File file = new File(filePathList.get(i));
            if (file.exists()) {
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_OCTET, file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            } else {
                break;
            }
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Without mCallback the request is built but never sent.
        if (null == mCallback) {
            return;
        }
        client.newCall(request).enqueue(mCallback);
    }

    /**
     * 升级固件
     *
     * @param firmwareName 服务器上固件名称
     * @param listener     下载监听
     */
    public static void updateFirmware(String firmwareName, DownloadUtil.OnDownloadListener listener) {
        // The server file name is appended to a fixed base URL and saved into the firmware
        // directory; DownloadUtil names the saved file from the URL's last segment, which equals
        // firmwareName when it contains no slash.
        DownloadUtil.get().download("http://firmware.example/upload/downs/Vimoto/" + firmwareName,
                CommonVar.getFirmwareDir(),
                firmwareName,
                listener);
    }


    /**
     * 检测是否新的固件已下载
     */
    public static boolean checkIsDownload(String firmwareName) {
        // Looks in getDirFile for an exact name match; a missing or unreadable folder gives null
        // and so false.
        File[] files = getDirFile().listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.getName().equals(firmwareName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取apk版本号
     */
    public static String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // null when the package lookup fails.
            return null;
        }
    }

    /**
     * 获取应用程序名称
     */
    public static synchronized String getAppName(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // The label resource id is resolved through this context's resources; any exception
            // yields null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static File getDirFile() {
        return new File(CommonVar.getFirmwarePath());
    }

    /**
     * 判断固件是否是最新版本
     */
    public static boolean isNewestFirmware(Context context) {
        // Each negative outcome shows a short toast and returns false: no server version stored,
        // no device version stored, or a compare result other than 1; Toast needs a thread with a
        // Looper, such as the main thread.
        String newVersion = PreferencesUtils.getServerFirmwareVer(context);
        if (newVersion.isEmpty()) {
            Toast.makeText(context, R.string.connect_net_again_update, Toast.LENGTH_SHORT).show();
            return false;
        }

        String curVersion = PreferencesUtils.getFirmwareVer(context);
        if (curVersion.isEmpty()) {
            Toast.makeText(context, R.string.update_not_device_info, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only a result of exactly 1 from compareVersion(new, current) counts as an update.
        if (VersionUtil.compareVersion(newVersion, curVersion) == 1) {
            return true;
        } else {
            Toast.makeText(context, R.string.update_not_new_ver, Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    public static void cancelDownload() {
        DownloadUtil.get().cancel();
    }

    public boolean isUpdating() {
        return updating;
    }


    /**
     * 获取最新的app版本
     */
    public static Version getNewestAppVer(String fileInfo) {
        // Later app lines overwrite earlier ones; a later line without a version changes appName
        // but keeps the earlier version.
        Version version = new Version();
        List<Map<String, String>> verInfo = getVerInfo(fileInfo);
        if (verInfo == null) {
            return null;
        }

        for (Map<String, String> mapItem : verInfo) {
            String app = mapItem.get("app");
            if (app != null) {
                version.setAppName(app.replace("\r",""));// app名称
                Pattern pattern = Pattern.compile("\\d{1,3}\\.\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}");
                Matcher matcher = pattern.matcher(app);
                if (matcher.find()) {
                    version.setApp(matcher.group(0));
                }
            }
        }

        // Returns null unless both a name and a version were set.
        if (null != version.getApp() && version.getAppName() != null) {
            return version;
        }
        return null;

    }

    /**
     * 获取最新的固件版本
     */
    public static Version getServerFirmwareVer(String deviceKey, String fileInfo) {
        // Same scan as getNewestAppVer, keyed by deviceKey and filling the firmware fields
        // instead.
        Version version = new Version();
        List<Map<String, String>> verInfo = getVerInfo(fileInfo);
        if (verInfo == null) {
            return null;
        }

        for (Map<String, String> mapItem : verInfo) {
            String firmware = mapItem.get(deviceKey);
            if (firmware != null) {
                version.setFirmwareFileName(firmware.replace("\r",""));
                Pattern pattern = Pattern.compile("\\d{1,3}\\.\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}");
                Matcher matcher = pattern.matcher(firmware);
                if (matcher.find()) {
                    version.setFirmwareVer(matcher.group(0));
                }
            }
        }

        // null unless both a file name and a version were set.
        if (null != version.getFirmwareFileName() && version.getFirmwareVer() != null) {
            return version;
        }
        return null;
    }

    /**
     * 获取服务器上的版本信息
     */
    public static List<Map<String, String>> getVerInfo(String fileInfo) {
        // Splits only on newline characters, so CRLF text keeps a carriage return at the end of
        // each value, which the callers strip from names.
        String[] lines = fileInfo.split("\n");
        if (lines == null) {
            return null;
        }

        List<Map<String, String>> verList = new ArrayList<>();

        for (int count = 0; count < lines.length; count++) {
            Map<String, String> mapItem = new HashMap<>();
            // Only lines with exactly one colon become entries, one single-key map each, so
            // duplicate keys yield separate maps; a value containing a colon, like a URL, or an
            // empty value such as key: (split drops the trailing empty string) is skipped.
            String[] item = lines[count].split(":");
            if (item.length == 2) {
                mapItem.put(item[0], item[1]);
                verList.add(mapItem);
            }
        }
        return verList;
    }
}
