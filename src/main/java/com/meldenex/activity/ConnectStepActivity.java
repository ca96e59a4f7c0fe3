/*
 * Guides the user to join the device's Wi-Fi network and then opens a Modbus connection to it.
 * Tapping the connect button checks fine-location permission and the location service on newer
 * APIs, then opens system Wi-Fi settings and sets isConnect. When the user comes back, onResume
 * sees the flag and calls connect, which checks that Wi-Fi is on and that the current SSID has the
 * device prefix before starting ConnectModbus behind a loading dialog. Success finishes the
 * screen. The dialog's cancel listener, onDestroy and each new attempt release the current
 * ConnectModbus.
 */
package com.meldenex.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.dialog.LoadingDialog;
import com.common.permission.PermissionUtil;
import com.meldenex.main.CommonVar;
import com.common.utils.NetWorkUtils;
import com.velraria.connect.ConnectModbus;
import com.meldenex.R;
import com.meldenex.activity.base.BaseActivity;

import java.util.List;

import junge.utils.ZGeneralTools;

public class ConnectStepActivity extends BaseActivity {


    @BindView(R.id.btn_connect)
    Button btnConnect;
    @BindView(R.id.device_wifi_name)
    Button deviceWifiName;
    /**
     * Set to true only when Wi-Fi settings are opened and never reset afterwards, so every later
     * onResume retries connect.
     */
    private boolean isConnect;
    /**
     * Passed to PermissionUtil.checkPermission; fine location is the only permission requested.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private LoadingDialog loadingDialog;
    private Context mContext;
    private ConnectModbus modbus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_step);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.label_connect);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        deviceWifiName.setText(CommonVar.DEVICE_WIFI_HEAD);
        mContext = this;
        isConnect=false;
        initDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadingDialog is created in onCreate, so it exists here; any connection object still
        // held is released along with the screen.
        loadingDialog.dismiss();
        if (modbus != null) {
            modbus.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isConnect) {
            connect();
        }
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(this, R.style.CustomDialog, R.string.connect_connecting);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelling the loading dialog releases the ConnectModbus that is currently connecting.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (modbus != null) {
                    modbus.release();
                }
            }
        });
    }


    private void connect() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Each check below ends the attempt with a toast, or silently when there is no
        // WifiManager, and leaves isConnect true, so the next onResume tries again.
        if (wifiManager == null) {
            return;
        }
        if (!wifiManager.isWifiEnabled()) {
            Toast.makeText(mContext, R.string.toast_please_open_wifi, Toast.LENGTH_SHORT).show();
            return;
        }
        String wifiName = NetWorkUtils.getWifiSsid(mContext);
        if (wifiName == null) {
            Toast.makeText(mContext, R.string.connect_text_scan_not_find, Toast.LENGTH_SHORT).show();
            return;
        }
        // A phone on any other network gets the same not-found toast as one with no SSID at all.
        if (!wifiName.startsWith(CommonVar.SSID_PREFIX)) {
            Toast.makeText(mContext, R.string.connect_text_scan_not_find, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any earlier ConnectModbus is released before a new one replaces it, so repeated onResume
        // calls keep only one instance.
        if (modbus != null) {
            modbus.release();
        }
        modbus = new ConnectModbus(this);
        modbus.setOnConnectListener(new ConnectModbus.OnConnectListener() {
            @Override
            public void succeed() {
                ConnectStepActivity.this.loadingDialog.dismiss();
                ConnectStepActivity.this.finish();
            }

            @Override
            public void fail() {
                Toast.makeText(mContext, R.string.main_connect_modbus_fail, Toast.LENGTH_SHORT).show();
                ConnectStepActivity.this.loadingDialog.dismiss();
            }
        });
        // connectDevice starts before the dialog is shown; both listener callbacks dismiss it.
        modbus.connectDevice();
        loadingDialog.show();
    }


    @OnClick(R.id.btn_connect)
    public void onViewClicked() {
        // On API 27 and above, fine location permission and then an enabled location service are
        // required before Wi-Fi settings open. Older versions go straight there. A denied
        // permission leaves the screen unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            PermissionUtil.checkPermission(this, REQUEST_PERMISSIONS, new PermissionUtil.PermissionInterface() {
                @Override
                public void success() {
                    ConnectStepActivity.this.isLocServiceEnable();
                }

                @Override
                public void fail(List<String> noPermissions) {

                }
            });
        } else {
            // Older APIs skip the permission check; isConnect is set before leaving so onResume
            // connects on return.
            isConnect = true;
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        }
    }


    /**
     * With the location service on, sets isConnect and opens Wi-Fi settings; otherwise shows a
     * dialog whose positive button leads to location settings.
     */
    private void isLocServiceEnable() {
        if (ZGeneralTools.isLocServiceEnable(ConnectStepActivity.this)) {
            isConnect = true;
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        } else {
            new AlertDialog.Builder(ConnectStepActivity.this).
                    setMessage(R.string.toast_please_open_location).
                    setNegativeButton(R.string.cancel, null).
                    setPositiveButton(R.string.to_set_up, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Location settings are opened for a result with request code 887;
                            // isConnect is left unchanged on this path.
                            startActivityForResult(intent, 887);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For PermissionUtil.REQUEST_CODE, a denial calls requestPermissionAgain with the same permissions. All
        // other codes go to the base class.
        switch (requestCode) {
            case PermissionUtil.REQUEST_CODE: {
                if (!PermissionUtil.verifyPermissions(grantResults)) {
                    // Permission denied: ask again
                    PermissionUtil.requestPermissionAgain(this, permissions);
                    return;
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
