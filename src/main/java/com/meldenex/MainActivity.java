/*
 * Home screen with two tabs, photo and settings, hosted as tagged fragments. It also has a camera
 * entry that opens the live view. Opening the live view requires a device connection and may first
 * offer to pause a running download. On create it requests storage permission, plus fine location
 * on API 27 and up. It binds DeviceService until destroyed and shows a download menu item only
 * while connected with downloads present. tabPos and the static isExit flag hold tab and
 * back-press state, and menuDownload is set only once the options menu exists.
 */
package com.meldenex;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.permission.PermissionUtil;
import com.meldenex.activity.LiveWindowActivity;
import com.meldenex.activity.PhotoFragment;
import com.meldenex.activity.SettingsFragment;
import com.meldenex.activity.base.BaseActivity;
import com.meldenex.main.AppContext;
import com.meldenex.main.DeviceService;
import com.meldenex.ui.albums.device.FileDownloadActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Status;

public class MainActivity extends BaseActivity
{
    private final static String SAVE_KEY_TAB_POS = "tabPos";
    /**
     * An index in this array is a tab position, shared by switchContent and viewState: 0 is photo
     * and 1 is settings.
     */
    private final static String[] FRAGMENT_TAGS = {"PhotoFragment", "SettingsFragment"};
    /**
     * Static, so it is shared by every instance and outlives this activity within the process. It
     * is true only during the 2-second window after a first back press.
     */
    private static Boolean isExit = false;
    private RelativeLayout mainLlTabCamera;
    private String[] REQUEST_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * On API 27 and up, fine location (which reading the Wi-Fi name needs) is requested together
     * with storage write.
     */
    private String[] REQUEST_PERMISSIONS_9 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The same instance is bound in onCreate and unbound in onDestroy.
     */
    private DeviceService.MyServiceConnection serviceConnection = new DeviceService.MyServiceConnection();
    @BindView(R.id.home_toolbar_title)
    TextView     homeToolbarTitle;
    @BindView(R.id.home_toolbar)
    Toolbar      homeToolbar;
    @BindView(R.id.main_ll_tab_photo)
    RelativeLayout mainLlTabPhoto;
    @BindView(R.id.main_ll_tab_set)
    RelativeLayout mainLlTabSet;
    @BindView(R.id.main_iv_tab_photo)
    ImageView      mainIvTabPhoto;
    @BindView(R.id.main_iv_tab_set)
    ImageView      mainIvTabSet;
    @BindView(R.id.main_line_photo)
    View           mainLinePhoto;
    @BindView(R.id.main_view_line_set)
    View           mainLineSet;
    /**
     * The selected tab index, set to 0 on every create and changed by the tab clicks.
     */
    private int tabPos;
    /**
     * Null until onCreateOptionsMenu runs.
     */
    private MenuItem menuDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(homeToolbar);
        mainLlTabCamera = findViewById(R.id.main_ll_tab_camera);
        mainLlTabCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppContext appContext = (AppContext) getApplication();
                // The connection state is read from the application object at click time. When
                // connected, the click does not go straight to the live view; isPauseDown decides.
                boolean state = appContext.getConnectState();
                if(state){
                    isPauseDown();
                }else{
                    Toast.makeText(MainActivity.this, R.string.main_text_add_device, Toast.LENGTH_SHORT).show();
                }
            }
        });
        tabPos = 0;
        // Fragments are added only on a fresh start. After recreation the fragment manager
        // restores them by tag, so adding them again would create duplicates.
        if(savedInstanceState == null){
            switchContent(tabPos);
        }
        // O_MR1 is API 27.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            // Both callbacks are empty, so nothing in this block reacts to a grant or a denial.
            PermissionUtil.checkPermission(MainActivity.this, REQUEST_PERMISSIONS_9,
                                           new PermissionUtil.PermissionInterface()
                                           {
                                               @Override
                                               public void success()
                                               {
                                               }

                                               @Override
                                               public void fail(List<String> deniedPermissions)
                                               {
                                               }
                                           });
        }else{
            PermissionUtil.checkPermission(MainActivity.this, REQUEST_PERMISSIONS,
                                           new PermissionUtil.PermissionInterface()
                                           {
                                               @Override
                                               public void success()
                                               {
                                               }

                                               @Override
                                               public void fail(List<String> deniedPermissions)
                                               {
                                               }
                                           });
        }

        Intent connect = new Intent(this, DeviceService.class);
        // BIND_AUTO_CREATE creates the service if needed. The binding lasts until unbindService in
        // onDestroy.
        bindService(connect, serviceConnection, BIND_AUTO_CREATE);
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // Rebuilding the menu re-runs onCreateOptionsMenu, so the download item's visibility is
        // recomputed each time the activity starts, for example on return from
        // FileDownloadActivity.
        invalidateOptionsMenu();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ((AppContext) getApplication()).onDestroy();
        unbindService(serviceConnection);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {

        // Only PermissionUtil.REQUEST_CODE is handled. If any permission was denied, requestPermissionAgain is
        // called with the same permissions. Other codes go to the base class.
        if(requestCode == PermissionUtil.REQUEST_CODE){
            if(PermissionUtil.verifyPermissions(grantResults)){
                return;
            }else{
                PermissionUtil.requestPermissionAgain(this, permissions);
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menuDownload = menu.findItem(R.id.action_file_download);
        // The download item shows only while connected with downloads. setDownloadView dereferences
        // menuDownload, so it must not be called before the menu is created.
        setDownloadView(((AppContext) getApplication()).getConnectState() && FileDownloader.getDownloadFiles().size() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if(id == R.id.action_file_download){
            Intent intent2down = new Intent(this, FileDownloadActivity.class);
            startActivity(intent2down);
        }
        // The base class is still called after the download item starts its activity.
        return super.onOptionsItemSelected(item);
    }

    private void switchContent(int pos)
    {
        // Hides every existing tagged fragment in one transaction, then shows the target if it
        // exists, or creates it if it does not. For example, the first switch to pos 1 hides
        // PhotoFragment and adds a new SettingsFragment. A pos outside 0..1 throws at
        // fragments[pos].
        Fragment[] fragments = new Fragment[FRAGMENT_TAGS.length];
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(FRAGMENT_TAGS[i]);
            if(fragments[i] != null){
                transaction.hide(fragments[i]);
            }
        }
        Fragment fragment = fragments[pos];
        if(fragment == null){
            String tag = FRAGMENT_TAGS[pos];
            switch (pos) {
                case 0:
                    fragment = PhotoFragment.newInstance();
                    // The new fragment is added through its own transaction, committed before the
                    // outer hide transaction; both are queued in that order.
                    addFragment(fragment, tag);
                    break;
                case 1:
                    fragment = SettingsFragment.newInstance();
                    addFragment(fragment, tag);
                    break;

                default:
                    break;
            }
        }else{
            transaction.show(fragment);
        }
        // Only positions 0 and 1 change the indicators; any other value leaves them as they are.
        viewState(pos);
        transaction.commit();
    }

    private void viewState(int pos)
    {
        switch (pos) {
            case 0:
                mainIvTabPhoto.setSelected(true);
                mainIvTabSet.setSelected(false);
                mainLinePhoto.setSelected(true);
                mainLineSet.setSelected(false);
                break;
            case 1:
                mainIvTabPhoto.setSelected(false);
                mainIvTabSet.setSelected(true);
                mainLinePhoto.setSelected(false);
                mainLineSet.setSelected(true);
                break;
        }
    }

    private void addFragment(Fragment fragment, String tag)
    {
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost that it may be missing on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fl_view, fragment, tag).commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The first back press sets isExit, shows a toast and consumes the event. A timer clears
        // the flag after 2000 ms. A second press inside that window falls through to the base
        // class. For example, presses at 0 s and 1.5 s exit, but presses at 0 s and 2.5 s only
        // show the toast twice.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!isExit){
                isExit = true;
                Toast.makeText(this, R.string.main_text_exit, Toast.LENGTH_SHORT).show();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // This runs on the timer's thread. Cancelling afterwards ends that thread
                        // after its single task.
                        isExit = false;
                        timer.cancel();
                    }
                }, 2000);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only these clicks set the toolbar title; onCreate leaves it as the layout defines it.
     */
    @OnClick({R.id.main_ll_tab_photo, R.id.main_ll_tab_set})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.main_ll_tab_photo:
                homeToolbarTitle.setText(R.string.main_title_photo);
                tabPos = 0;
                break;
            case R.id.main_ll_tab_set:
                homeToolbarTitle.setText(R.string.main_title_set);
                tabPos = 1;
                break;
        }
        // Called even when the current tab is clicked again, so the same fragment is hidden and
        // shown again.
        switchContent(tabPos);
    }

    private void isPauseDown()
    {
        // There are three outcomes. With no downloads the live view opens at once. If a download
        // is running, a confirm dialog is shown. If there are downloads but none is running, the
        // check after the loop opens the live view.
        if(FileDownloader.getDownloadFiles().size() == 0){
            Intent live = new Intent(MainActivity.this, LiveWindowActivity.class);
            startActivity(live);
            return;
        }

        boolean isPause = false;
        // The loop stops at the first running download, so only one dialog is shown.
        for (DownloadFileInfo info : FileDownloader.getDownloadFiles()) {
            // a download is running, ask whether to pause it
            if(info.getStatus() == Status.DOWNLOAD_STATUS_DOWNLOADING){
                isPause = true;
                final Dialog dialog = new Dialog(MainActivity.this);
                // Inflated with a null parent because the view becomes the dialog's whole content.
                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_confirm_dialog, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                TextView tv_title = view.findViewById(R.id.tv_title);
                Button btn_cancel = view.findViewById(R.id.btn_cancel);
                tv_title.setText(R.string.is_pause_download);
                Button btn_yes = view.findViewById(R.id.btn_yes);
                btn_cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Cancel only closes the dialog: the live view is not opened and downloads
                        // keep running.
                        dialog.dismiss();
                    }
                });
                btn_yes.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        // The pause happens before the live view starts.
                        pauseDown();
                        Intent live = new Intent(MainActivity.this, LiveWindowActivity.class);
                        startActivity(live);
                    }
                });
                dialog.show();
                break;
            }
        }
        // Downloads exist but none is downloading, so the live view opens without asking.
        if(!isPause){
            Intent live = new Intent(MainActivity.this, LiveWindowActivity.class);
            startActivity(live);
        }
    }

    private void pauseDown()
    {
        // Pauses every download, not only the one that triggered the dialog.
        FileDownloader.pauseAll();
    }

    private void setDownloadView(boolean isShow)
    {
        // menuDownload must already be set, which holds only after the menu is created.
        menuDownload.setVisible(isShow);
    }
}
