/*
 * Splash screen that starts background setup and then hands off to the next screen. On create it
 * starts an update-info fetch, connects to the device only when Wi-Fi is on and the network name
 * starts with CommonVar.SSID_PREFIX, and, when allowed to write external storage, deletes cached
 * files on a worker thread. After 800 ms it opens GuideActivity on first run or MainActivity
 * otherwise, then finishes itself.
 */
package com.meldenex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.common.sd.FileUtil;
import com.common.utils.NetWorkUtils;
import com.common.utils.VersionUtil;
import com.velraria.connect.ConnectModbus;
import com.solvefen.VersionUtils;
import com.meldenex.activity.GuideActivity;
import com.meldenex.activity.base.BaseActivity;
import com.meldenex.main.CommonVar;
import com.meldenex.main.PreferencesUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LauncherActivity extends BaseActivity
{

    /**
     * The application context, not the activity, is used by the update callback and the Wi-Fi
     * checks.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        mContext = getApplicationContext();
        // Setup is started before navigation is scheduled. The update fetch and the file cleanup
        // report back through a callback and a separate thread, so neither delays the hand-off.
        initApp();
        // The Handler is created on the main thread during onCreate, so goActivity runs on the UI
        // thread about 800 ms after the layout is set.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                goActivity();
            }
        }, 800);
    }


    private void goActivity()
    {
        // A true first-run flag sends the user to GuideActivity; false goes straight to
        // MainActivity.
        boolean isFirst = PreferencesUtils.getIsFirstIn(LauncherActivity.this);
        Intent intent = null;
        if(isFirst){
            intent = new Intent(this, GuideActivity.class);
        }else{
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    private void initApp()
    {
        checkUpdate();
        connectDevice();
        if(isCanClear()){
            clearFiles();
        }

    }



    private void checkUpdate()
    {
        VersionUtils.getUpdateInfo("http://update.example/downs/Version.txt", new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // The whole body is read as text and stored as server version info. A failed
                // request or a null body stores nothing.
                ResponseBody body = response.body();
                if(body != null){
                    String json = body.string();
                    VersionUtil.SaveServerVerInfo(mContext, json);
                }
            }
        });
    }

    private void connectDevice()
    {
        // Connection is tried only if every check passes: the Wi-Fi service exists, Wi-Fi is
        // enabled, an SSID is returned and it starts with the prefix. Any failed check returns
        // silently.
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        if(wifi == null)
            return;
        if(!wifi.isWifiEnabled())
            return;
        String ssid = NetWorkUtils.getWifiSsid(mContext);
        if(ssid == null)
            return;

        if(!ssid.startsWith(CommonVar.SSID_PREFIX)){
            return;
        }
        // The activity itself, not mContext, is passed to ConnectModbus.
        new ConnectModbus(this).connectDevice();
    }

    // Cached files may only be cleared with write permission on external storage
    private boolean isCanClear()
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        int checkWRSPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(checkWRSPermission == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        return false;
    }

    private void clearFiles()
    {
        // Deletion runs on a new thread so that file I/O stays off the main thread. Firmware files
        // go first, then temp files in the download folder.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                FileUtil.deleteFile(new File(CommonVar.getFirmwarePath()));
                delFileFromSD();
            }
        }).start();
    }

    private void delFileFromSD()
    {
        // The folder is the external storage root plus CommonVar.DOWNLOADER_PATH. listFiles
        // returns null when the folder is missing or unreadable, and then nothing is deleted. Only
        // direct children are checked; subfolders are not entered.
        String mDownLoadPath = Environment.getExternalStorageDirectory().toString() + File.separator + CommonVar.DOWNLOADER_PATH;
        File mediaDir = new File(mDownLoadPath);
        File[] files = mediaDir.listFiles();
        if(files == null)
            return;
        for (File file : files) {
            if(isTempFile(file.getPath())){
                delFile(file.getPath());
            }
        }
    }

    private boolean delFile(String filePath)
    {
        if(filePath == null)
            return false;
        File file = new File(filePath);
        // A delete is tried only on an existing file. The result is false if the file is missing
        // or the delete fails, and the caller ignores it.
        if(file.exists() && file.delete()){
            return true;
        }
        return false;
    }

    private boolean isTempFile(String fileName)
    {
        // The suffix is the text after the last dot in the full path, lowercased. For example,
        // "/d/clip.mp4.TEMP" gives "temp", which matches. With no dot, lastIndexOf gives -1, so
        // the whole path is compared; "/d/temp" does not match.
        fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        if(fileName.equals("temp")){
            return true;
        }
        return false;
    }

}
