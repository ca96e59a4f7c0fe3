/*
 * Reads a camera device's function settings over a Modbus task, shows them in two checkboxes and
 * several value rows, and writes any change back. onCreate checks the connection, picks the
 * resolution list by device name, loads the display arrays from resources, then starts an
 * asynchronous read. The read reply replaces fun_packet, fills the views through updateUi and only
 * then attaches the checkbox listeners. Each edit resets fun_packet, sets one field and sends a
 * write, whose reply again replaces fun_packet and redraws. While the application state reports
 * filming, edits are refused and a dialog offers to stop recording through a separate video
 * command.
 */
package com.meldenex.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.asynctask.ProgressTask;
import com.common.dialog.CommonDialog;
import com.common.dialog.CommonListDialog;
import com.common.dialog.ListDialogListener;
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
import net.dornemex.cdvr.vo.main.FuncDataPacket;
import net.dornemex.cdvr.vo.main.MainModulePacket;
import net.dornemex.cdvr.vo.video.CameraSwitchDataPacket;
import net.dornemex.cdvr.vo.video.VideoManagePacket;

/**
 * Serves as the change listener of both checkboxes; the value rows are handled by the ButterKnife
 * click binding on onViewClicked.
 */
public class SettingsVideoActivity extends BroadcastBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.video_tv_loading)
    TextView videoTvLoading;
    //动态视频数据界面
    @BindView(R.id.d_video_view)
    LinearLayout dVideoView;
    @BindView(R.id.d_video_settings_cb_watermark)
    CheckBox dCbWatermark; //开启或关闭水印
    @BindView(R.id.d_video_settings_cb_rotation)
    CheckBox dCbVideoSetRotation;//旋转
    @BindView(R.id.d_video_settings_dpi)
    RelativeLayout dVideoSetDpi;
    @BindView(R.id.d_video_settings_dpi_value)
    TextView dVideoSetDpiValue;
    @BindView(R.id.d_video_settings_sound)
    RelativeLayout dVideoSetSound;
    @BindView(R.id.d_video_settings_volume_value)
    TextView dVideoSetVolumeValue;
    @BindView(R.id.d_video_settings_loop_video)
    RelativeLayout dVideoSetLoopVideo;
    @BindView(R.id.d_video_settings_loop_video_value)
    TextView dVideoSetLoopVideoValue;
    @BindView(R.id.d_video_settings_quality)
    RelativeLayout dVideoSetQuality;
    @BindView(R.id.d_video_settings_quality_value)
    TextView dVideoSetQualityValue;
    @BindView(R.id.d_video_settings_encode)
    RelativeLayout dVideoSetEncode;
    @BindView(R.id.d_video_settings_encode_value)
    TextView dVideoSetEncodeValue;

    //视频模式
    @BindView(R.id.d_video_settings_video_mode)
    RelativeLayout dVideoSetVideoMode;
    @BindView(R.id.d_video_settings_video_mode_value)
    TextView dVideoSetVideoModeValue;
    @BindView(R.id.d_video_settings_brinno)
    RelativeLayout dVideoSetBrinno;
    @BindView(R.id.d_video_settings_brinno_value)
    TextView dVideoSetBrinnoValue;
    @BindView(R.id.d_video_settings_brinno_tv)
    TextView dVideoSetBrinnoTv;
    @BindView(R.id.d_video_settings_brinno_image)
    TextView dVideoSetBrinnoIv;

    /**
     * Holds the last packet returned by the device, replaced on every successful read or write
     * reply, and reused as the outgoing write packet after setDefaultValue.
     */
    private FuncDataPacket fun_packet;
    /**
     * Sent as the channel on every read and write.
     */
    private int channel = 0;
    /**
     * Sent as N on every read and write.
     */
    private int MODE_N = 1;
    /**
     * Resolution options; initArray assigns one of these to dpiValueArr by device name, and any
     * unrecognised name falls back to g5s.
     */
    private String[] g5s = {"1080p", "720p"};
    private String[] g5s2 = {"1080p", "720p"};
    private String[] g6 = {"1080p", "1440p"};

    //处理列表选择数据和显示数据
    private String[] volumeShowArr;
    /**
     * RT values sent to the device; the index of each must match the same index in
     * loopVideoShowArr, both when choosing and when updateUi maps RT back to a label.
     */
    private int[] loopVideoArr = {1, 3, 5};
    private String[] loopVideoShowArr;
    private String[] dpiValueArr;
    private String[] videoModeArr = {"0", "1"};
    private String[] videoModeShowArr;
    private String[] brinnoVideoShowArr;
    private String[] videoQualityShowArr;
    private String[] brinnoVideoArr = {"1", "5", "30", "60", "600", "3600"};
    /**
     * Shown as the encoding choices, and the chosen string is sent unchanged as MaEnc.
     */
    private String[] videoEncodeArr = {"h264", "h265"};
    private int[] videoIntervalArr = {1, 5, 10, 60};
    private String[] videoIntervalShowArr;
    private String deviceModel;
    /**
     * When true, the next checkbox callback returns at once and clears the flag without sending
     * anything.
     */
    private boolean isCodeCheckedChange = false;
    private DyDevice device;
    /**
     * Set false while a write task runs so onViewClicked ignores row clicks; the task's finally
     * callback sets it back to true.
     */
    protected boolean isEnabledClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before anything touches the bound views, including
        // setEnabledClick and updateUi.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_mode_settings);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(R.string.title_vodeo_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //获取设备
        device = ((AppContext) getApplication()).getDyDevice();

        // When DeviceUtils.isDisconnected returns true, the screen closes before any array or packet is
        // set up.
        if (DeviceUtils.isDisconnected(this, device)) {
            finish();
            return;
        }
        // initArray calls equals on this name, so it must not be null.
        deviceModel = device.getDeviceName();
        initArray();
        // A blank packet stands in until the read reply arrives, because readFuncSettings only
        // starts an asynchronous task.
        fun_packet = new FuncDataPacket();
        readFuncSettings();
    }
    @Override
    protected void closeConnect() {
        // Invoked on disconnect: tells the user and closes the screen.
        Toast.makeText(this, R.string.main_device_disconnect, Toast.LENGTH_SHORT).show();
        finish();
    }
    /**
     * Called only after the first updateUi, so setting the checkboxes from the read reply does not
     * trigger writes.
     */
    private void setView() {
        this.dCbWatermark.setOnCheckedChangeListener(this);
        this.dCbVideoSetRotation.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isCodeCheckedChange) {
            isCodeCheckedChange = false;
            return;
        }
        AppContext context = (AppContext) getApplication();

        // Without a connection the toggle is simply left as the user set it and nothing is sent.
        if (!context.getConnectState()) {
            return;
        }
        // While filming, the toggle is reversed and the user is asked to stop recording; the
        // requested change is not sent even if they agree.
        if (context.getDevIsFilming()) {
            this.isCodeCheckedChange = false;
            switch (buttonView.getId()) {
                case R.id.d_video_settings_cb_watermark:
                    dCbWatermark.setChecked(!isChecked);
                    break;
                case R.id.d_video_settings_cb_rotation:
                    dCbVideoSetRotation.setChecked(!isChecked);
                    break;
            }
            confirmCloseFilm();
            return;
        }
        // The packet is reset and then only the toggled field is set, so the write carries this
        // one field on top of whatever setDefaultValue leaves.
        fun_packet.setDefaultValue();
        switch (buttonView.getId()) {
            case R.id.d_video_settings_cb_watermark:
                // Watermark goes out as "y"/"n" and rotation as "180"/"0"; updateUi checks for
                // exactly "y" and "180" when reading them back.
                fun_packet.setWM(isChecked ? "y" : "n");
                break;
            case R.id.d_video_settings_cb_rotation:
                fun_packet.setROT(isChecked ? "180" : "0");
                break;
        }
        this.setFuncData();
    }


    private void initArray() {
        if (deviceModel.equals(CommonVar.DEVICE_NAME_G5S)) {
            dpiValueArr = g5s;
        } else if (deviceModel.equals(CommonVar.DEVICE_NAME_G6)) {
            dpiValueArr = g6;
        } else if (deviceModel.equals(CommonVar.DEVICE_NAME_G5S2)) {
            dpiValueArr = g5s2;
        } else {
            dpiValueArr = g5s;
        }

        // These arrays are indexed by device values: volumeShowArr by VOL, videoQualityShowArr by
        // MaQ minus one for MaQ 1 to 5, and loopVideoShowArr needs at least three entries to line
        // up with loopVideoArr.
        Resources resources = this.getResources();
        volumeShowArr = resources.getStringArray(R.array.setting_volume_show_value);
        loopVideoShowArr = resources.getStringArray(R.array.setting_loop_video_show_value);
        videoModeShowArr = resources.getStringArray(R.array.setting_video_mode_show_value);
        brinnoVideoShowArr = resources.getStringArray(R.array.setting_brinno_video_show_value);
        videoQualityShowArr = resources.getStringArray(R.array.setting_video_quality_show_value);
        videoIntervalShowArr = resources.getStringArray(R.array.setting_video_interval_show_value);
    }

    /**
     * 设置参数值
     */
    public void setFuncData() {

        // Clicks are blocked before sending; sendFuncDataCmd's finally listener re-enables them
        // after success or failure.
        setEnabledClick(false);
        fun_packet.setChn(channel);
        fun_packet.setN(MODE_N);
        // On success the device's reply, not the local edit, becomes fun_packet and is drawn, so
        // the screen shows what the device accepted; failure shows the error toast from
        // sendFuncDataCmd.
        sendFuncDataCmd(MainModulePacket.TYPE_WR_FUNC, this.fun_packet, "正在下发配置信息...", new ModbusProgressListener(getApplication()) {
            @Override
            public void onSuccess(ResponseResult result) {
                SettingsVideoActivity.this.fun_packet = result.convertData(new TypeToken<FuncDataPacket>() {
                }.getType());
                SettingsVideoActivity.this.updateUi();
                SettingsVideoActivity.this.toast(true);
            }
        });
    }

    /**
     * One toast for both outcomes: a success message when true, a communication failure message
     * when false.
     */
    public void toast(boolean success) {
        if (success) {
            Toast.makeText(this, R.string.main_setting_succeed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.main_communication_failure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 读取设置
     */
    private void readFuncSettings() {

        // The read uses a separate packet carrying only channel and N, so fun_packet stays
        // untouched until the reply arrives.
        FuncDataPacket funcDataPacket = new FuncDataPacket();
        funcDataPacket.setChn(channel);
        funcDataPacket.setN(MODE_N);
        sendFuncDataCmd(MainModulePacket.TYPE_RD_FUNC, funcDataPacket, "正在读取配置信息...", new ModbusProgressListener(getApplication()) {
            @Override
            public void onSuccess(ResponseResult result) {

                FuncDataPacket funcDataPacket = result.convertData(new TypeToken<FuncDataPacket>() {
                }.getType());
                updateMainValue(funcDataPacket);


            }
        });
    }

    /**
     * Order matters: store the packet, draw it, then attach the listeners.
     */
    private void updateMainValue(FuncDataPacket fun) {
        this.fun_packet = fun;
        updateUi();
        setView();
    }

    /**
     * Wraps the data packet in a main-module packet tagged with the read or write command and runs
     * it as a ModbusTask showing msg. A failure shows the failure toast, and the finally listener
     * re-enables clicks after reads as well as writes.
     */
    private void sendFuncDataCmd(String cmd, AbstractDataPacket packet, String msg, final ProgressTask.OnSuccessListener<CameraResponse> listener) {
        AbstractCameraPacket main = new MainModulePacket();
        main.setType(cmd);
        main.setDataPacket(packet);
        ModbusTask task = new ModbusTask(this, msg, device, main);
        task.setOnSuccessListener(listener);
        task.setOnFailedListener(new ProgressTask.OnFailedListener() {
            @Override
            public void onFailed(Throwable t) {

                toast(false);
            }
        });
        task.setOnFinallyListener(new ProgressTask.OnFinallyListener() {
            @Override
            public void onFinally() {
                SettingsVideoActivity.this.setEnabledClick(true);

            }
        });
        task.execute();

    }


    //动态视频界面
    @OnClick({R.id.d_video_settings_dpi, R.id.d_video_settings_sound, R.id.d_video_settings_loop_video, R.id.d_video_settings_video_mode, R.id.d_video_settings_brinno, R.id.d_video_settings_quality, R.id.d_video_settings_encode})
    public void onViewClicked(View view) {
        // Guards run in order: a write in flight, no connection, filming (offers to stop), then no
        // packet; only after all pass is a dialog opened.
        if (!isEnabledClick) {
            return;
        }

        AppContext context = (AppContext) getApplication();

        if (!context.getConnectState()) {
            return;
        }
        if (context.getDevIsFilming()) {
            confirmCloseFilm();
            return;
        }
        if (fun_packet == null) {
            return;
        }
        // Same reset as in onCheckedChanged: each dialog changes one field before setFuncData
        // sends the packet.
        fun_packet.setDefaultValue();
        CommonDialog dialog;
        switch (view.getId()) {
            case R.id.d_video_settings_dpi:
                dialog = new RowerListDialog(this, R.string.d_setting_video_dpi);
                ((RowerListDialog) dialog).setOnListener(new RowerListDialog.RowerDialogListener() {
                    @Override
                    public void result(int code, String value) {
                        // code is the chosen index, and label and MaR get the same string; on a
                        // G6, picking the second item shows and sends "1440p".
                        SettingsVideoActivity.this.dVideoSetDpiValue.setText(SettingsVideoActivity.this.dpiValueArr[code]);
                        SettingsVideoActivity.this.fun_packet.setMaR(SettingsVideoActivity.this.dpiValueArr[code]);
                        SettingsVideoActivity.this.setFuncData();
                    }
                });
                ((RowerListDialog) dialog).showSimpleListDialog(dpiValueArr);
                break;
            case R.id.d_video_settings_loop_video:
                dialog = new RowerListDialog(this, R.string.d_setting_video_loop_time);
                ((RowerListDialog) dialog).setOnListener(new RowerListDialog.RowerDialogListener() {
                    @Override
                    public void result(int code, String value) {
                        // The label comes from the display array and RT from the value array at
                        // the same index; the second item sends RT 3.
                        SettingsVideoActivity.this.dVideoSetLoopVideoValue.setText(SettingsVideoActivity.this.loopVideoShowArr[code]);
                        SettingsVideoActivity.this.fun_packet.setRT(SettingsVideoActivity.this.loopVideoArr[code]);
                        SettingsVideoActivity.this.setFuncData();
                    }
                });
                ((RowerListDialog) dialog).showSimpleListDialog(loopVideoShowArr);
                break;
            case R.id.d_video_settings_sound:
                dialog = new RowerListDialog(this, R.string.d_setting_video_sound);
                ((RowerListDialog) dialog).setOnListener(new RowerListDialog.RowerDialogListener() {
                    @Override
                    public void result(int code, String value) {
                        SettingsVideoActivity.this.dVideoSetVolumeValue.setText(SettingsVideoActivity.this.volumeShowArr[code]);
                        // Volume is sent as the chosen index itself, and updateUi later uses VOL
                        // as an index into volumeShowArr.
                        SettingsVideoActivity.this.fun_packet.setVOL(code);
                        SettingsVideoActivity.this.setFuncData();
                    }
                });
                ((RowerListDialog) dialog).showSimpleListDialog(volumeShowArr);
                break;
            case R.id.d_video_settings_quality:
                dialog = new RowerListDialog(this, R.string.d_setting_video_quality);
                ((RowerListDialog) dialog).setOnListener(new RowerListDialog.RowerDialogListener() {
                    @Override
                    public void result(int code, String value) {
                        SettingsVideoActivity.this.dVideoSetQualityValue.setText(SettingsVideoActivity.this.videoQualityShowArr[code]);
                        // MaQ is one-based, so the first item sends 1; updateUi accepts 1 to 5 and
                        // subtracts one to find the label.
                        SettingsVideoActivity.this.fun_packet.setMaQ(code + 1);
                        SettingsVideoActivity.this.setFuncData();
                    }
                });
                ((RowerListDialog) dialog).showSimpleListDialog(videoQualityShowArr);
                break;
            case R.id.d_video_settings_encode:
                // This dialog returns the chosen string rather than an index, e.g. "h265", which
                // is shown and sent as is.
                dialog = new CommonListDialog(this, R.string.d_setting_video_encode);
                ((CommonListDialog) dialog).setOnListener(new ListDialogListener() {
                    @Override
                    public void result(String result) {
                        SettingsVideoActivity.this.dVideoSetEncodeValue.setText(result);
                        SettingsVideoActivity.this.fun_packet.setMaEnc(result);
                        SettingsVideoActivity.this.setFuncData();
                    }
                });
                ((CommonListDialog) dialog).showSimpleListDialog(videoEncodeArr);
                break;
        }
    }

    /**
     * Draws every row and checkbox from fun_packet; VOL must be a valid index into volumeShowArr
     * or this throws.
     */
    private void updateUi() {
        dVideoSetDpiValue.setText(fun_packet.getMaR()); //dpi
        dVideoSetVolumeValue.setText(volumeShowArr[fun_packet.getVOL()]); //音量
        // An RT other than 1, 3 or 5 leaves the loop label showing its previous text.
        int loopVideo = fun_packet.getRT(); //循环视时间
        if (loopVideo == loopVideoArr[0]) {
            dVideoSetLoopVideoValue.setText(loopVideoShowArr[0]);
        } else if (loopVideo == loopVideoArr[1]) {
            dVideoSetLoopVideoValue.setText(loopVideoShowArr[1]);
        } else if (loopVideo == loopVideoArr[2]) {
            dVideoSetLoopVideoValue.setText(loopVideoShowArr[2]);
        }

        isCodeCheckedChange = false;
        if (fun_packet.getROT().equals("180")) {
            dCbVideoSetRotation.setChecked(true);
        } else {
            dCbVideoSetRotation.setChecked(false);
        }

        if (fun_packet.getWM().equals("y")) {
            dCbWatermark.setChecked(true);
        } else {
            dCbWatermark.setChecked(false);
        }

        // A MaQ outside 1 to 5 leaves the quality label unchanged instead of indexing past the
        // array.
        if (fun_packet.getMaQ() < 6 && fun_packet.getMaQ() > 0) {
            dVideoSetQualityValue.setText(videoQualityShowArr[fun_packet.getMaQ() - 1]);
        }
        // Concatenating an empty string turns whatever getMaEnc returns into text for the label.
        dVideoSetEncodeValue.setText(fun_packet.getMaEnc() + "");
    }

    private void setItemBrinnoEnabled(boolean enabled) {
        dVideoSetBrinno.setEnabled(enabled);
        dVideoSetBrinnoValue.setEnabled(enabled);
        dVideoSetBrinnoTv.setEnabled(enabled);
        dVideoSetBrinnoIv.setEnabled(enabled);
    }

    /**
     * The value rows stay enabled and are blocked only by the flag, while the checkboxes are
     * disabled outright.
     */
    protected void setEnabledClick(boolean enabled) {
        this.isEnabledClick = enabled;
        dCbWatermark.setEnabled(enabled);
        dCbVideoSetRotation.setEnabled(enabled);
    }

    /**
     * Builds a title-less confirmation dialog; cancel only dismisses it, and yes sends the
     * stop-recording command and then dismisses it.
     */
    private void confirmCloseFilm() {

        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView textView = view.findViewById(R.id.tv_title);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        textView.setText(R.string.main_close_film_hint);
        Button yesButton = view.findViewById(R.id.btn_yes);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends REC_EN with control "n"; the reply decides the shared filming flag, clearing it only
     * when the device answers "n" and setting it for any other answer.
     */
    private void closeFilm() {
        CameraSwitchDataPacket dataPacket = new CameraSwitchDataPacket();
        dataPacket.setControl("n"); //关闭录屏
        sendCmdShoot(VideoManagePacket.TYPE_REC_EN, dataPacket, "正在下发命令...", new ModbusProgressListener(this) {
            @Override
            public void onSuccess(ResponseResult result) {
                CameraSwitchDataPacket data = result.convertData(new TypeToken<CameraSwitchDataPacket>() {
                }.getType());

                if ("n".equals(data.getControl())) {
                    AppContext context = (AppContext) SettingsVideoActivity.this.getApplication();
                    context.setDevIsFilming(false);
                } else {
                    AppContext context = (AppContext) SettingsVideoActivity.this.getApplication();
                    context.setDevIsFilming(true);
                }
            }
        });
    }

    /**
     * Like sendFuncDataCmd but wraps the packet in a video-management packet, takes the device
     * from AppContext and sets only a success listener, so failures show nothing and
     * isEnabledClick is not changed.
     */
    private void sendCmdShoot(String cmd, AbstractDataPacket packet, String msg, final ProgressTask.OnSuccessListener<CameraResponse> listener) {
        AbstractCameraPacket video = new VideoManagePacket();
        video.setType(cmd);
        video.setDataPacket(packet);
        AppContext context = (AppContext) getApplication();
        ModbusTask task = new ModbusTask(this, msg, context.getDyDevice(), video);
        task.setOnSuccessListener(listener);
        task.execute();
    }
}
