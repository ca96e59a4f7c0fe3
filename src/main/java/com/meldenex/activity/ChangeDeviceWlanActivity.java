/*
 * Lets the user set a new Wi-Fi name and password on the connected device, then drops the current
 * connection. onCreate takes the device from AppContext and builds the validator only if
 * DeviceUtils reports the device connected. The bound button runs onViewClicked, which validates
 * both fields and calls change. change packs the values into a WifiSplicePacket, sendCmd wraps it
 * in a NetManagePacket and runs it as a ModbusTask, and the task's success callback shows a
 * reconnect toast and then calls disconnect.
 */
package com.meldenex.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.common.asynctask.ProgressTask;
import com.velraria.DyDevice;
import com.velraria.connect.BroadCastAction;
import com.velraria.connect.LocalIntentString;
import com.velraria.connect.view.DeviceUtils;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.activity.base.BroadcastBaseActivity;
import com.meldenex.main.AppContext;
import com.meldenex.main.CommonVar;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.network.NetManagePacket;
import net.dornemex.cdvr.vo.network.WifiSplicePacket;

public class ChangeDeviceWlanActivity extends BroadcastBaseActivity {

    @BindView(R.id.etv_name)
    EditText etvName;
    @BindView(R.id.etv_password)
    EditText etvPassword;
    @BindView(R.id.btn_change)
    Button btnChange;
    /**
     * Created in onCreate only when the device is connected; onViewClicked reads it before every
     * change attempt.
     */
    private AwesomeValidation validation;
    /**
     * Device taken from AppContext in onCreate; sendCmd hands it to each ModbusTask it creates.
     */
    private DyDevice device;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_device_name_password);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_device_wlan);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        AppContext appContext = (AppContext) getApplication();
        device = appContext.getDyDevice();
        // When the device is not connected, onCreate stops here, so the validator and its rules
        // are never set up.
        if (DeviceUtils.isDisconnected(this, device)) {
            return;
        }
        validation = new AwesomeValidation(ValidationStyle.BASIC);
        addValidations();
    }

    @Override
    protected void closeConnect() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity back to the front and finishes
        // the screens above it, instead of stacking a new copy.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.btn_change)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change:
                if (validation.validate()) {
                    change();
                }
                break;
        }
    }

    /**
     * 验证
     */
    private void addValidations() {
        // Both fields must be 5 to 12 characters from letters, digits, underscore or hyphen:
        // "cam_01" passes and "abc" (3 characters) fails. The same error string is shown for both
        // fields.
        validation.addValidation(etvName, "[a-zA-Z0-9_-]{5,12}$", getString(R.string.et_password_err_empty));
        validation.addValidation(etvPassword, "[a-zA-Z0-9_-]{5,12}$", getString(R.string.et_password_err_empty));
    }

    /**
     * 断开设备
     */
    public void disconnect() {
        AppContext appContext = (AppContext) this.getApplication();
        // The disconnect broadcast goes out only while AppContext reports a live connection.
        if (appContext.getConnectState()) {
            Intent i = new Intent(LocalIntentString.DEVICE_DISCONNECT);
            BroadCastAction.broadcastUpdate(this, LocalIntentString.DEVICE_DISCONNECT, i);
        }
        // Below API 23 the phone's current network is also removed from its saved Wi-Fi
        // configurations; from API 23 this step is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiManager.removeNetwork(wifiInfo.getNetworkId());
        }
        // AppContext.disconnect runs in every case, after the optional broadcast and network
        // removal.
        appContext.disconnect();
    }

    private void change() {
        String wifiName = etvName.getText().toString();
        String wifiPassword = etvPassword.getText().toString();
        WifiSplicePacket packet = new WifiSplicePacket();
        // Defaults are set first, so an empty name or password leaves the packet's default value
        // for that field.
        packet.setDefaultValue();
        if (!wifiName.equals("")) {
            // The SSID sent is CommonVar.SSID_PREFIX plus the typed name, the same prefix
            // ConnectStepActivity requires of the phone's current network before connecting.
            packet.setSsid(CommonVar.SSID_PREFIX + wifiName);
        }
        if (!wifiPassword.equals("")) {
            packet.setPass(wifiPassword);
        }
        sendCmd(NetManagePacket.TYPE_WRWIFI, packet, "正在下发配置...", new ModbusProgressListener(this) {
            @Override
            public void onSuccess(ResponseResult result) {
                ChangeDeviceWlanActivity.this.toastReconnect();
                ChangeDeviceWlanActivity.this.disconnect();
            }
        });
    }


    public void toast() {
        Toast.makeText(this, R.string.setting_success, Toast.LENGTH_SHORT).show();
    }

    public void toastReconnect() {
        Toast.makeText(this, R.string.reconnect, Toast.LENGTH_SHORT).show();
    }


    private void sendCmd(String cmd, AbstractDataPacket requestPacket, String msg, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        // The request packet travels inside a NetManagePacket whose type selects the command.
        AbstractCameraPacket camera = new NetManagePacket();
        camera.setType(cmd);
        camera.setDataPacket(requestPacket);
        // ModbusTask gets this activity, the progress text msg, the shared device and the wrapped
        // packet; the listener is attached before execute starts it.
        ModbusTask task = new ModbusTask(this, msg, device, camera);
        task.setOnSuccessListener(onSuccessListener);
        task.execute();
    }


}
