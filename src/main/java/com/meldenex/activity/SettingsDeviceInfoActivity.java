/*
 * Shows the connected device's settings screen, with rows that open the WLAN and disk-management
 * screens, pick the microphone input and ask for a factory reset. onCreate takes the device from
 * the application context. Only when its name equals the G6 constant does the screen show the
 * microphone row and read the common configuration through sendCmdMain, keeping the reply in
 * comDataPacket. micClicked edits that packet and setFuncData writes it back. A factory reset
 * first checks the application's connected and filming flags; while filming, it offers to stop
 * recording through sendCmdShoot instead.
 */
package com.meldenex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.asynctask.ProgressTask;
import com.common.dialog.CommonDialog;
import com.common.dialog.RowerListDialog;
import com.velraria.DyDevice;
import com.velraria.connect.view.DeviceUtils;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.meldenex.R;
import com.meldenex.activity.base.BroadcastBaseActivity;
import com.meldenex.main.AppContext;
import com.meldenex.main.CommonVar;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.main.ComDataPacket;
import net.dornemex.cdvr.vo.main.MainModulePacket;
import net.dornemex.cdvr.vo.main.MaintOptDataPacket;
import net.dornemex.cdvr.vo.video.CameraSwitchDataPacket;
import net.dornemex.cdvr.vo.video.VideoManagePacket;

public class SettingsDeviceInfoActivity extends BroadcastBaseActivity {
    public static final String TAG = SettingsDeviceInfoActivity.class.getSimpleName();
    /**
     * 配置通用数据包
     */
    private ComDataPacket comDataPacket;
    /**
     * Assigned only after the connection check in onCreate passes, and read only by initArray.
     */
    private String deviceModel;
    /**
     * Device used by sendCmdMain for every main-module request; sendCmdShoot reads the device from
     * the application again instead.
     */
    private DyDevice device;
    /**
     * 拾音接口选择
     */
    private String[] MicSelectArr = {"INT", "EXT"};
    /**
     * Display labels for the two wire values above, loaded from resources in initArray; row i of
     * the dialog maps to both MicSelectShowArr[i] and MicSelectArr[i], so the resource array must
     * list exactly two labels in the same order.
     */
    private String[] MicSelectShowArr;

    /**
     * initArray sets this row visible for the G6 model; nothing in this class hides it again.
     */
    @BindView(R.id.sys_settings_mic_selection)
    RelativeLayout dMicSelect;
    @BindView(R.id.d_general_mic_selectiont_value)
    TextView tvMicSelect;
    @BindView(R.id.d_info_factory_reset)
    RelativeLayout dInfoFactoryReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(R.string.title_device_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The device must be fetched before the connection check, because isDisconnected takes it
        // as an argument.
        device = ((AppContext) getApplication()).getDyDevice();
        // When isDisconnected returns true, the method returns here. deviceModel stays null and
        // initArray is skipped, so the microphone row stays hidden and comDataPacket stays null.
        if (DeviceUtils.isDisconnected(this, device)) {
            return;
        } else {
            deviceModel = device.getDeviceName();
        }
        initArray();
    }

    /**
     * 根据设备型号初始化数据
     */
    private void initArray() {
        // deviceModel is non-null here, since onCreate calls this method only after assigning it.
        // Any other model leaves comDataPacket null, so the microphone actions depend on the row
        // staying hidden for them.
        if (deviceModel.equals(CommonVar.DEVICE_NAME_G6)) {
            dMicSelect.setVisibility(View.VISIBLE);
            // Placeholder packet; the read reply replaces it when the read succeeds, so the row
            // text is set only in the callback.
            comDataPacket = new ComDataPacket();
            MicSelectShowArr = getResources().getStringArray(R.array.setting_mic_select_show_value);
            readMainModule();
        }
    }

    /**
     * 断开链接
     */
    @Override
    protected void closeConnect() {
        // Overrides the base activity's closeConnect: it tells the user the device disconnected
        // and closes this screen.
        Toast.makeText(this, R.string.main_device_disconnect, Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnClick({R.id.sys_settings_wlan_rl, R.id.sys_settings_mic_selection, R.id.d_info_factory_reset, R.id.d_info_tf_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_settings_wlan_rl:
                startActivity(new Intent(this, ChangeDeviceWlanActivity.class));
                break;
            case R.id.d_info_tf_info:
                startActivity(new Intent(this, DiskManageActivity.class));
                break;
            case R.id.d_info_factory_reset:
                factoryReset();
                break;
            case R.id.sys_settings_mic_selection:
                micClicked();
                break;
        }
    }

    /**
     * 根据返回数据更新UI
     * G6
     */
    private void updateUi() {
        // Maps the device's micInput wire value to its label, for example "EXT" equals
        // MicSelectArr[1] and shows MicSelectShowArr[1]; any other value shows the literal text
        // "null".
        if (comDataPacket.getMicInput().equals(MicSelectArr[0])) {
            tvMicSelect.setText(MicSelectShowArr[0]);
        } else if (comDataPacket.getMicInput().equals(MicSelectArr[1])) {
            tvMicSelect.setText(MicSelectShowArr[1]);
        } else {
            tvMicSelect.setText("null");
        }
    }

    /**
     * 读取通用基本信息
     */
    private void readMainModule() {
        // An empty packet is the payload for the read type; the device returns the filled
        // configuration.
        ComDataPacket dataPacket = new ComDataPacket();
        sendCmdMain(MainModulePacket.TYPE_RD_COM, dataPacket, "正在读取配置...", new ModbusProgressListener(getApplicationContext()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // Gson's TypeToken turns the reply into a ComDataPacket that replaces the field,
                // so a later write sends the device's full current configuration with only
                // micInput changed.
                SettingsDeviceInfoActivity.this.comDataPacket = responseResult.convertData(new TypeToken<ComDataPacket>() {
                }.getType());
                updateUi();
            }
        });
    }

    /**
     * main发命令
     */
    private void sendCmdMain(String type, AbstractDataPacket dataPacket, String waitingTip, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        // Every main-module command is wrapped in a MainModulePacket of the given type. The caller
        // supplies the success handler, while any failure shows the communication-failure toast.
        AbstractCameraPacket packet = new MainModulePacket();
        packet.setType(type);
        packet.setDataPacket(dataPacket);
        ModbusTask modbusTask = new ModbusTask(getApplication(), waitingTip, device, packet);

        modbusTask.setOnSuccessListener(onSuccessListener);
        modbusTask.setOnFailedListener(new ProgressTask.OnFailedListener() {
            @Override
            public void onFailed(Throwable throwable) {
                SettingsDeviceInfoActivity.this.toast(false);
            }
        });
        // Runs the request asynchronously with the waiting tip; results arrive only through the
        // listeners set above.
        modbusTask.execute();
    }

    /**
     * 拾音接口点击事件监听
     */
    private void micClicked() {
        // The dialog lists the labels and reports the chosen row index, which indexes both label
        // and wire arrays.
        CommonDialog<RowerListDialog.RowerDialogListener> commonDialog = new RowerListDialog(this, R.string.title_microphone_input);
        commonDialog.setOnListener(new RowerListDialog.RowerDialogListener() {
            @Override
            public void result(int row, String description) {
                // The label and packet change before the write is sent; on success updateUi
                // redraws from the reply. On failure both keep the chosen value and only the
                // failure toast appears.
                tvMicSelect.setText(MicSelectShowArr[row]);
                comDataPacket.setMicInput(MicSelectArr[row]);
                setFuncData();
            }
        });
        commonDialog.showSimpleListDialog(MicSelectShowArr);
    }

    /**
     * 设置
     */
    public void setFuncData() {
        // Writes the whole cached packet with the write type. The reply replaces the cache, so the
        // label shows what the device reports after the write.
        sendCmdMain(MainModulePacket.TYPE_WR_COM, comDataPacket, "正在下发配置信息...", new ModbusProgressListener(this.getApplication()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                SettingsDeviceInfoActivity.this.comDataPacket = responseResult.convertData(new TypeToken<ComDataPacket>() {
                }.getType());
                updateUi();
                toast(true);
            }
        });
    }

    private void factoryReset() {
        AppContext appContext = (AppContext) getApplication();
        // Without a connection the click does nothing, not even a message.
        boolean connected = appContext.getConnectState();
        if (!connected) {
            return;
        }
        // 正在录制，点击停录
        if (appContext.getDevIsFilming()) {
            // After recording stops, the reset is not resumed; the user must tap the reset row
            // again.
            confirmCloseFilm();
            return;
        }
        //LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_factory_reset_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_yes = view.findViewById(R.id.btn_yes);
        // 根据id在布局中找到控件对象
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog is dismissed; the request does not
                // depend on the dialog.
                onRevalueClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the REVALUE maintenance operation. Success shows only the generic settings-saved
     * toast.
     */
    public void onRevalueClick() {
        // The maintenance packet carries only the REVALUE operation code, sent with the
        // maintenance type.
        MaintOptDataPacket reqDataPacket = new MaintOptDataPacket();
        reqDataPacket.setSysctl(MaintOptDataPacket.REVALUE);
        sendCmdMain(MainModulePacket.TYPE_MAINT_OPT, reqDataPacket, "正在下发配置...", new ModbusProgressListener(getApplicationContext()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                toast(true);
            }
        });
    }

    /**
     * true shows the settings-succeeded string, false the communication-failure string; used by
     * all main-module callbacks and by sendCmdMain's failure handler.
     */
    public void toast(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(this, R.string.main_setting_succeed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.main_communication_failure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止录制
     */
    private void confirmCloseFilm() {
        //LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
        final Dialog dialog = new Dialog(this);
        // Same confirm layout as the fragment's disconnect dialog, with the title changed to the
        // stop-recording hint.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        tv_title.setText(R.string.main_close_film_hint);
        Button btn_yes = view.findViewById(R.id.btn_yes);

        // 根据id在布局中找到控件对象
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the stop request, then closes the dialog without waiting for the reply.
                closeFilm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 下发停录命令
     */
    private void closeFilm() {
        CameraSwitchDataPacket cameraSwitchDataPacket = new CameraSwitchDataPacket();
        // Control value "n" asks the device to stop recording.
        cameraSwitchDataPacket.setControl("n");
        sendCmdShoot(VideoManagePacket.TYPE_REC_EN, cameraSwitchDataPacket, "正在下发命令...", new ModbusProgressListener(this) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                CameraSwitchDataPacket cameraSwitchDataPacket = responseResult.convertData(new TypeToken<CameraSwitchDataPacket>() {
                }.getType());
                // The filming flag follows the device's reply rather than the request: "n" clears
                // it, and any other control value sets it.
                if ("n".equals(cameraSwitchDataPacket.getControl())) {
                    ((AppContext) getApplication()).setDevIsFilming(false);
                } else {
                    ((AppContext) getApplication()).setDevIsFilming(true);
                }
            }
        });
    }

    /**
     * shoot发命令
     */
    private void sendCmdShoot(String type, AbstractDataPacket dataPacket, String waitingTip, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        // Unlike sendCmdMain, this uses a VideoManagePacket and the activity as context, and sets
        // no failure listener, so a failed stop shows no toast here.
        AbstractCameraPacket packet = new VideoManagePacket();
        packet.setType(type);
        packet.setDataPacket(dataPacket);
        AppContext application = (AppContext) getApplication();
        ModbusTask modbusTask = new ModbusTask(this, waitingTip, application.getDyDevice(), packet);
        modbusTask.setOnSuccessListener(onSuccessListener);
        modbusTask.execute();
    }
}
