/*
 * Runs the window-mode live view: it plays the camera's RTSP stream, drives the record/photo
 * widget and recording timer, and lets the user change image settings on the device. onCreate
 * checks the connection and sets connectState, which onStart and onResume use as a guard. On each
 * start the screen reads the device's image settings (RdIQ) into the settings panel. Each panel
 * choice or slider move builds a new RWIQDataPacket holding only the touched fields and writes it
 * (WrIQ). Recording state comes back through the inherited filming and changeStateUI callbacks,
 * which update the widget and the timer.
 */
package com.meldenex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velraria.ValueUtils.AEValue;
import com.velraria.ValueUtils.AEView;
import com.velraria.ValueUtils.DeviceIQView;
import com.velraria.ValueUtils.FilterValue;
import com.velraria.ValueUtils.FilterView;
import com.velraria.ValueUtils.MeteringView;
import com.velraria.ValueUtils.WBValue;
import com.velraria.ValueUtils.WBView;
import com.velraria.connect.view.DeviceUtils;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.preview.DyVideoView;
import com.google.gson.reflect.TypeToken;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.activity.base.PVBaseActivity;
import com.meldenex.main.AppContext;
import com.meldenex.view.FilmMode;
import com.meldenex.viewpager.SettingsShowView;
import com.meldenex.widget.FilmOnClickListener;
import com.meldenex.widget.VideoAnimation;
import com.meldenex.widget.WdFilmWidget;

import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.meida.MediaManagePacket;
import net.dornemex.cdvr.vo.meida.RWIQDataPacket;

/**
 * Window-mode live view: picture, record and photo, recording timer, full-screen button and the
 * image settings panel (MEDIASET RdIQ/WrIQ). The effect preset travels in colorMode.
 */
public class LiveWindowActivity extends PVBaseActivity {
    /**
     * The RTSP player. It gets its path and starts in onResume, and stops in onPause.
     */
    private DyVideoView videoView;
    /**
     * Recording timer. It is started and stopped by filming and changeStateUI, following the
     * record state.
     */
    private VideoAnimation mVideoTimer;
    /**
     * Settings panel. readIQ fills it from the device, and its callbacks send each change back
     * through writeIQ.
     */
    private SettingsShowView settingsShowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_window);
        // Views are found before the connection checks because onPause calls videoView.onStop
        // without a guard, even after an early return from onCreate.
        findView();

        AppContext APP = (AppContext) getApplication();
        // Returning here skips setting connectState, so this screen makes no device calls in
        // onStart or onResume.
        if (APP.isDisconnect())
            return;

        // The device's IP is read again in every onResume to build the stream URL.
        device = APP.getDyDevice();

        if (DeviceUtils.isDisconnected(this, device))
            return;

        connectState = true;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!connectState)
            return;
        // This runs on each onStart, so the panel shows the device's current values again when
        // LiveFullActivity returns here.
        readVideoManage();
        readIQ();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!connectState)
            return;
        // The stream path uses RTSP on port 554, H.264 channel 0, at the device's current IP.
        videoView.path("rtsp://" + device.getIp() + ":554/h264/channel=0/video/");
        videoView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onStop();
    }

    private void findView() {
        videoView = findViewById(R.id.live_video_view);
        mVideoTimer = findViewById(R.id.live_video_timer);
        settingsShowView = findViewById(R.id.live_settings_show);
        // The photo button also plays PVBaseActivity's pop animation.
        animation = findViewById(R.id.live_iv_film_mode_select);
        ImageView filmMainBtn = findViewById(R.id.live_iv_film_main_btn);
        // Links the main film button to the mode selector, which doubles as the pop animation
        // view.
        filmSwitchControl = new WdFilmWidget(this, filmMainBtn, animation);
    }

    private void initView() {
        // Only the mode callback does anything: it hands the chosen FilmMode to the inherited
        // film(). The photo and video callbacks are left empty.
        filmSwitchControl.setOnClickListener(new FilmOnClickListener() {
            @Override
            public void filmOnclick(FilmMode filmMode) {
                film(filmMode);
            }

            @Override
            public void photoOnclick() {
            }

            @Override
            public void videoOnclick() {
            }
        });
        findViewById(R.id.live_btn_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-screen view opens as a separate activity. When it returns, onStart re-reads
                // the image settings.
                startActivity(new Intent(LiveWindowActivity.this, LiveFullActivity.class));
            }
        });

        settingsShowView.setOnViewClickListener(new SettingsShowView.OnViewClickListener() {
            @Override
            public void onWBView(WBView wbView) {
                // A new packet for each choice means earlier choices are not sent again; only the
                // fields set in the matching case go out.
                RWIQDataPacket packet = new RWIQDataPacket();
                switch (wbView) {
                    case Auto:
                        packet.setWbMode(WBValue.Auto);
                        break;
                    case Manual:
                        // The panel's Manual choice is sent as the device's Custom white-balance
                        // mode.
                        packet.setWbMode(WBValue.Custom);
                        break;
                    case Sunny:
                        packet.setWbMode(WBValue.Sunny);
                        break;
                    case Cloudy:
                        packet.setWbMode(WBValue.Cloudy);
                        // Some presets also carry fixed gains: Cloudy, Snow and Diving send a blue
                        // gain, and Fluorescent sends both red and blue.
                        packet.setbGain(WBValue.Cloudy_BGain);
                        break;
                    case Tungsten:
                        packet.setWbMode(WBValue.Tungsten);
                        break;
                    case Fluorescent:
                        packet.setWbMode(WBValue.Fluorescent);
                        packet.setrGain(WBValue.Fluorescent_RGain);
                        packet.setbGain(WBValue.Fluorescent_BGain);
                        break;
                    case Snow:
                        packet.setWbMode(WBValue.Snow);
                        packet.setbGain(WBValue.Snow_BGain);
                        break;
                    case Diving:
                        packet.setWbMode(WBValue.Diving);
                        packet.setbGain(WBValue.Diving_BGain);
                        break;
                    case Lock:
                        // Lock and UnLock set only wbLock and leave the mode out of the packet.
                        packet.setWbLock(WBValue.Lock);
                        break;
                    case UnLock:
                        packet.setWbLock(WBValue.Unlock);
                        break;
                }
                writeIQ(packet);
            }

            @Override
            public void onAEView(AEView aeView) {
                RWIQDataPacket packet = new RWIQDataPacket();
                // Any AEView other than HighLight maps to AEValue.Low.
                packet.setePriority(aeView == AEView.HighLight ? AEValue.High : AEValue.Low);
                writeIQ(packet);
            }

            @Override
            public void onMeteringView(MeteringView meteringView) {
                RWIQDataPacket packet = new RWIQDataPacket();
                switch (meteringView) {
                    case CenterWeighted:
                        packet.seteMetering(AEValue.CenterWeighted);
                        break;
                    case CenterSpot:
                        packet.seteMetering(AEValue.CenterSpot);
                        break;
                    case MultiSpot:
                        packet.seteMetering(AEValue.MultiSpot);
                        break;
                    case TopWeighted:
                        packet.seteMetering(AEValue.TopWeighted);
                        break;
                    case BottomWeighted:
                        packet.seteMetering(AEValue.BottomWeighted);
                        break;
                    case Lock:
                        // As with white balance, the lock choices set only eLock and send no
                        // metering mode.
                        packet.seteLock(AEValue.Lock);
                        break;
                    case UnLock:
                        packet.seteLock(AEValue.Unlock);
                        break;
                }
                writeIQ(packet);
            }

            @Override
            public void onFilterView(FilterView filterView) {
                RWIQDataPacket packet = new RWIQDataPacket();
                switch (filterView) {
                    case Custom:
                        // Standard, Mono and Vivid also send preset saturation and contrast.
                        // Custom and the four cool/warm tones send only colorMode.
                        packet.setColorMode(FilterValue.Custom);
                        break;
                    case Standard:
                        packet.setColorMode(FilterValue.Standard);
                        packet.setSaturation(FilterValue.Standard_Saturation);
                        packet.setContrast(FilterValue.Standard_Contrast);
                        break;
                    case Mono:
                        packet.setColorMode(FilterValue.Mono);
                        packet.setSaturation(FilterValue.Mono_Saturation);
                        packet.setContrast(FilterValue.Mono_Contrast);
                        break;
                    case Vivid:
                        packet.setColorMode(FilterValue.Vivid);
                        packet.setSaturation(FilterValue.Vivid_Saturation);
                        packet.setContrast(FilterValue.Vivid_Contrast);
                        break;
                    case Cool:
                        packet.setColorMode(FilterValue.Cool);
                        break;
                    case Cooler:
                        packet.setColorMode(FilterValue.Cooler);
                        break;
                    case Warm:
                        packet.setColorMode(FilterValue.Warm);
                        break;
                    case Warmer:
                        packet.setColorMode(FilterValue.Warmer);
                        break;
                }
                writeIQ(packet);
            }
        });
        settingsShowView.setOnSeekBarChangedProgressListener(new SettingsShowView.OnSeekBarChangedProgressListener() {
            @Override
            public void onSeekBarProgress(SettingsShowView.SeekBarType seekBarType, int progress) {
                RWIQDataPacket packet = new RWIQDataPacket();
                switch (seekBarType) {
                    case RGain:
                        // The slider progress goes into the field unchanged, with no scaling or
                        // offset.
                        packet.setrGain(progress);
                        break;
                    case GGain:
                        packet.setgGain(progress);
                        break;
                    case BGain:
                        packet.setbGain(progress);
                        break;
                    case EValue:
                        packet.seteValue(progress);
                        break;
                    case Saturation:
                        packet.setSaturation(progress);
                        break;
                    case Contrast:
                        packet.setContrast(progress);
                        break;
                    case Sharpness:
                        packet.setSharpness(progress);
                        break;
                }
                writeIQ(packet);
            }
        });
    }

    //----------------------------------------图像参数---------------------------------------------
    private void readIQ() {
        // The read sends an empty packet. Gson converts the reply through the TypeToken into an
        // RWIQDataPacket, which toIQView maps into the panel's model.
        sendIQCmd(MediaManagePacket.TYPE_RDIQ, new RWIQDataPacket(), "正在读取配置...", new ModbusProgressListener(this) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                RWIQDataPacket packet = responseResult.convertData(new TypeToken<RWIQDataPacket>() {
                }.getType());
                // The model is set first, and setIQView then redraws the panel from it.
                settingsShowView.setDeviceIQView(toIQView(packet));
                settingsShowView.setIQView();
            }
        });
    }

    /**
     * Only the fields set on the packet are sent; the others stay -1 and are left out.
     */
    private void writeIQ(RWIQDataPacket packet) {
        sendIQCmd(MediaManagePacket.TYPE_WRIQ, packet, "正在下发配置...", new ModbusProgressListener(this) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
            }
        });
    }

    /**
     * Values are copied raw. The two lock flags become booleans by comparing with the Lock
     * constants, so any other value reads as unlocked.
     */
    private DeviceIQView toIQView(RWIQDataPacket packet) {
        DeviceIQView iqView = new DeviceIQView();
        iqView.setWbView(packet.getWbMode());
        iqView.setLockWb(packet.getWbLock() == WBValue.Lock);
        iqView.setrGain(packet.getrGain());
        iqView.setgGain(packet.getgGain());
        iqView.setbGain(packet.getbGain());
        iqView.setPriority(packet.getePriority());
        iqView.setMeteringView(packet.geteMetering());
        iqView.setLockAe(packet.geteLock() == AEValue.Lock);
        iqView.seteValue(packet.geteValue());
        iqView.setFilterView(packet.getColorMode());
        iqView.setSaturation(packet.getSaturation());
        iqView.setContrast(packet.getContrast());
        iqView.setSharpness(packet.getSharpness());
        return iqView;
    }

    @Override
    public void disconnect() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to the existing MainActivity and finishes every screen
        // above it, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void filming(boolean filmState) {
        // The widget and the timer follow the same flag, so the button state and the timer stay in
        // step.
        filmSwitchControl.setIsFilming(filmState);
        if (filmState)
            mVideoTimer.start();
        else
            mVideoTimer.stop();
    }

    @Override
    public void filmModeDpiUi(int workmode, String resolution) {
        // workmode and resolution are not used here; the call only re-enables the buttons.
        setEnabledClick(true);
    }

    @Override
    public void changeStateUI() {
        // Buttons are re-enabled first, then isTakeVideoing decides whether the widget and the
        // timer run.
        setEnabledClick(true);
        if (isTakeVideoing) {
            filmSwitchControl.start();
            mVideoTimer.start();
        } else {
            filmSwitchControl.stop();
            mVideoTimer.stop();
        }

        // isDeviceVideoing is cleared once the UI has caught up with the device's recording state.
        if (isDeviceVideoing) {
            isDeviceVideoing = false;
        }
    }

    @Override
    protected void onTakePhotos() {
    }
}
