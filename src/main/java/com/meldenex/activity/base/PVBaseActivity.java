/*
 * Shared camera-control logic for activities that shoot photos and video on a connected device.
 * Each command wraps a data packet in a main-module, video or media packet and runs it as a
 * ModbusTask. The reply is converted back into a packet and handed to abstract UI hooks such as
 * filmModeDpiUi, filming and changeStateUI. Photo, video and mode-switch commands disable the film
 * switch before sending and re-enable it from the task's finally callback. A broadcast receiver
 * lives from onCreate to onDestroy and feeds in recording-state updates and disconnect notices.
 */
package com.meldenex.activity.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.common.asynctask.ProgressTask;
import com.velraria.DeviceMode;
import com.velraria.DyDevice;
import com.velraria.connect.LocalIntentString;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.meldenex.main.AppContext;
import com.meldenex.main.CommonVar;
import com.meldenex.view.FilmMode;
import com.meldenex.view.SpringScaleInterpolator;
import com.meldenex.widget.FilmSwitchControl;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.main.MainModulePacket;
import net.dornemex.cdvr.vo.main.RdFuncNumDataPacket;
import net.dornemex.cdvr.vo.meida.MediaManagePacket;
import net.dornemex.cdvr.vo.video.CameraSwitchDataPacket;
import net.dornemex.cdvr.vo.video.VideoManagePacket;
import net.dornemex.cdvr.vo.video.VideoStateDataPacket;

public abstract class PVBaseActivity extends BaseActivity {
    /**
     * Recording state as last known to this screen. It decides whether videoCommand asks the
     * device to start or to stop.
     */
    protected boolean isTakeVideoing = false;
    /**
     * Set only from the state read in updateVideoUI, unlike isTakeVideoing, which broadcasts and
     * command replies also change.
     */
    protected boolean isDeviceVideoing = false;
    protected boolean takePhotoing = false;
    /**
     * Checked by takePhoto, takeVideo, switchPhoto and switchVideo, which return without sending
     * anything while it is false.
     */
    protected boolean connectState = false;
    protected boolean isEnabledClick = true;
    protected static final int CHANNEL = 0;
    protected DyDevice device;
    private String[] dpiValueArr = {"1080p", "720p"};
    private String[] dpiShowValueArr;
    /**
     * Not assigned here, but setEnabledClick dereferences it, so it must be set before any command
     * that toggles clicks.
     */
    protected FilmSwitchControl filmSwitchControl;
    /**
     * Camera button view that playAnimator scales. If it is null, commands still complete but
     * nothing is animated.
     */
    protected ImageView animation;
    boolean flag = false;
    protected FilmMode mFilmMode;
    protected int colorVal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so broadcasts reach this screen for its
        // whole lifetime, including while it is stopped.
        registerReceiver(mBroadcastReceiver, mIntentFilter());
    }

    private IntentFilter mIntentFilter() {
        IntentFilter it = new IntentFilter();
        it.addAction(LocalIntentString.RECEIVE_DEVICE_DATA);
        it.addAction(LocalIntentString.DEVICE_DISCONNECT);
        return it;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag = false;
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * The two action checks are independent, and the filter lets only the device-data and
     * disconnect actions through.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(LocalIntentString.RECEIVE_DEVICE_DATA)) {
                String receive = intent.getStringExtra(LocalIntentString.RECEIVE);
                receive(receive);
            }
            //断开连接
            if (action.equals(LocalIntentString.DEVICE_DISCONNECT)) {
                disconnect();
            }
        }
    };

    /**
     * Takes the string extra of a device-data broadcast. A missing extra is ignored and does not
     * trigger a UI refresh.
     */
    private void receive(String receive) {
        if (receive == null) {
            return;
        }
        // Only ON_VIDEO and OFF_VIDEO change isTakeVideoing (to true and to false); any other value
        // still triggers changeStateUI.
        if (receive.equals(CommonVar.ON_VIDEO)) {
            isTakeVideoing = true;
        }
        if (receive.equals(CommonVar.OFF_VIDEO)) {
            isTakeVideoing = false;
        }
        changeStateUI();
    }

    protected abstract void changeStateUI();

    protected abstract void disconnect();


    //----------------------------------------------读取主模块配置信息--------------------------------
    public void readMainModule() {
        // Starts a read chain. The reply's mode number and resolution refresh the UI through
        // updateModeValue, which then reads the recording state.
        RdFuncNumDataPacket dataPacket = new RdFuncNumDataPacket();
        dataPacket.setChannel(CHANNEL);
        sendMainCmd(MainModulePacket.TYPE_RDFUNCNUM, dataPacket, "正在读取配置...", new ModbusProgressListener(this) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                RdFuncNumDataPacket packet = responseResult.convertData(new TypeToken<RdFuncNumDataPacket>() {
                }.getType());
                updateModeValue(packet);
            }
        });
    }

    private void updateModeValue(RdFuncNumDataPacket dataPacket) {
        int num = dataPacket.getNum();
        String resolution = dataPacket.getResolution();
        //更新UI
        filmModeDpiUi(num, resolution);
        // Chained after the mode read, so the recording state is fetched only once the mode reply
        // has arrived.
        readVideoManage();
    }

    //-----------------------------------------------读取当前摄录模式------------------------------------
    protected void readVideoManage() {
        // The result goes to updateVideoUI. This send has no finally callback, so it leaves the
        // click state unchanged.
        VideoStateDataPacket dataPacket = new VideoStateDataPacket();
        dataPacket.setChannel(CHANNEL);
        sendVideoCmd(VideoManagePacket.TYPE_RDRECPHOTOEN, dataPacket, "正在读取配置...", new ModbusProgressListener(getApplication()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                VideoStateDataPacket dataPacket = responseResult.convertData(new TypeToken<VideoStateDataPacket>() {
                }.getType());
                updateVideoUI(dataPacket);
            }
        });

    }


    private void updateVideoUI(VideoStateDataPacket dataPacket) {
        // Only the exact string "y" counts as recording; any other value, such as "n", counts as
        // stopped. Both flags are overwritten with the same value.
        if (dataPacket.getRecEn().equals("y")) {
            isDeviceVideoing = true;
            isTakeVideoing = true;
            filming(true);

        } else {
            isDeviceVideoing = false;
            isTakeVideoing = false;
            filming(false);
        }
    }


    //--------------------------------------------拍照摄影相关操作------------------------------------
    protected void film(FilmMode filmMode) {
        // Any mode other than PHOTO is treated as video. If the device was found recording,
        // isTakeVideoing is forced to true so videoCommand sends "n" and stops it. Otherwise the
        // current isTakeVideoing decides between start and stop.
        if (filmMode == FilmMode.PHOTO) {
            takePhoto();      //拍照
        } else {
            if (isDeviceVideoing) {
                isTakeVideoing = true;
                takeVideo();
            } else {
                takeVideo();      //摄影
            }
        }

    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (!connectState) {
            return;
        }
        // The subclass hook runs before the command is sent, and clicks stay disabled until
        // sendCmdShoot's finally callback re-enables them.
        onTakePhotos();
        setEnabledClick(false);
        CameraSwitchDataPacket dataPacket = new CameraSwitchDataPacket();
        dataPacket.setChannel(CHANNEL);
        dataPacket.setControl("y");
        sendCmdShoot(VideoManagePacket.TYPE_PHOTO_EN, dataPacket, "正在下发命令...", new ModbusProgressListener(getApplication()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                CameraSwitchDataPacket packet = responseResult.convertData(new TypeToken<CameraSwitchDataPacket>() {
                }.getType());
                // takePhotoing follows the control value in the reply, while the button animation
                // plays on every successful reply.
                takePhotoing = "y".equals(packet.getControl());
                playAnimator();
            }
        });
    }

    //开始拍照
    protected abstract void onTakePhotos();

    /**
     * 拍摄
     */
    private void takeVideo() {
        if (!connectState) {
            return;
        }
        setEnabledClick(false);
        videoCommand();
    }

    /**
     * 发送摄录命令
     */
    private void videoCommand() {
        CameraSwitchDataPacket dataPacket = new CameraSwitchDataPacket();
        // Toggles from the known state: while recording (true) it sends "n" to stop, and while
        // idle (false) it sends "y" to start.
        dataPacket.setControl(isTakeVideoing ? "n" : "y");
        sendCmdShoot(VideoManagePacket.TYPE_REC_EN, dataPacket, "正在下发命令...", new ModbusProgressListener(getApplication()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                CameraSwitchDataPacket packet = responseResult.convertData(new TypeToken<CameraSwitchDataPacket>() {
                }.getType());
                // The reply, not the request, decides the new state. That state is also stored on
                // the application object through setDevIsFilming.
                isTakeVideoing = "y".equals(packet.getControl());
                ((AppContext) PVBaseActivity.this.getApplication()).setDevIsFilming(isTakeVideoing);
                changeStateUI();
            }
        });
    }

    /**
     * Wraps the packet in a VideoManagePacket of the given type and runs it as a ModbusTask on
     * device. The finally callback re-enables clicks when the task finishes.
     */
    private void sendCmdShoot(String type, AbstractDataPacket packet, String loadingMsg, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        AbstractCameraPacket abstractCameraPacket = new VideoManagePacket();
        abstractCameraPacket.setType(type);
        abstractCameraPacket.setDataPacket(packet);
        ModbusTask task = new ModbusTask(getApplication(), loadingMsg, device, abstractCameraPacket);
        task.setOnSuccessListener(onSuccessListener);
        task.setOnFinallyListener(new ProgressTask.OnFinallyListener() {
            @Override
            public void onFinally() {
                setEnabledClick(true);
            }
        });
        task.execute();
    }


    /**
     * Requests DeviceMode.PHOTO; switchVideo sends DeviceMode.VIDEO.
     */
    protected void switchPhoto() {
        if (!connectState) {
            return;
        }
        setEnabledClick(false);
        RdFuncNumDataPacket dataPacket = new RdFuncNumDataPacket();
        dataPacket.setChannel(CHANNEL);
        dataPacket.setNum(DeviceMode.PHOTO);
        // The device's reply to this request drives the UI update in setMainModule, not the mode
        // that was requested.
        setMainModule(dataPacket);
    }

    //----------------------------------------切换模式---------------------------------------------------
    protected abstract void filmModeDpiUi(int num, String resolution);


    /**
     * Called with true or false from updateVideoUI after the recording state has been read.
     */
    protected abstract void filming(boolean isFilming);

    /**
     * 切换到摄影
     */
    protected void switchVideo() {
        if (!connectState) {
            return;
        }
        setEnabledClick(false);
        RdFuncNumDataPacket dataPacket = new RdFuncNumDataPacket();
        dataPacket.setChannel(CHANNEL);
        dataPacket.setNum(DeviceMode.VIDEO);
        setMainModule(dataPacket);
    }

    /**
     * Sends a function-option write. The returned mode number and resolution reach filmModeDpiUi
     * the same way a read's do, and sendMainCmd's finally callback restores clicks.
     */
    private void setMainModule(final RdFuncNumDataPacket dataPacket) {
        sendMainCmd(MainModulePacket.TYPE_FUNC_OPT, dataPacket, "正在下发配置...", new ModbusProgressListener(getApplication()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                RdFuncNumDataPacket packet = responseResult.convertData(new TypeToken<RdFuncNumDataPacket>() {
                }.getType());
                int num = packet.getNum();
                String resolution = packet.getResolution();
                //更新UI
                filmModeDpiUi(num, resolution);
            }
        });
    }


    //---------------------------------------公共方法-----------------------------------------------
    private void sendMainCmd(String type, AbstractDataPacket packet, String loadingMsg, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        // Same flow as sendCmdShoot, but with a MainModulePacket and the activity as the task's
        // context.
        AbstractCameraPacket abstractCameraPacket = new MainModulePacket();
        abstractCameraPacket.setType(type);
        abstractCameraPacket.setDataPacket(packet);
        ModbusTask task = new ModbusTask(this, loadingMsg, device, abstractCameraPacket);
        task.setOnSuccessListener(onSuccessListener);
        task.setOnFinallyListener(new ProgressTask.OnFinallyListener() {
            @Override
            public void onFinally() {
                setEnabledClick(true);
            }
        });
        task.execute();
    }

    private void sendVideoCmd(String type, AbstractDataPacket packet, String loadingMsg, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        // Used only by readVideoManage. Unlike the other senders, it registers no finally
        // callback.
        AbstractCameraPacket abstractCameraPacket = new VideoManagePacket();
        abstractCameraPacket.setType(type);
        abstractCameraPacket.setDataPacket(packet);
        ModbusTask task = new ModbusTask(this, loadingMsg, device, abstractCameraPacket);
        task.setOnSuccessListener(onSuccessListener);
        task.execute();
    }


    /**
     * 执行相机按钮动画
     */
    private void playAnimator() {
        if (animation == null) {
            return;
        }
        // Scales the button from 70% to full size on both axes together over 600 ms, eased by
        // SpringScaleInterpolator with factor 0.4.
        float from = 0.7f;
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animation, "scaleX", from, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animation, "scaleY", from, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    /**
     * 发送媒体管理命令
     */
    protected void sendIQCmd(String type, AbstractDataPacket packet, String loadingMsg, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        // Open to subclasses for media-management commands. It re-enables clicks when the task
        // finishes but never disables them, so a caller that wants clicks blocked must call
        // setEnabledClick(false) first.
        AbstractCameraPacket abstractCameraPacket = new MediaManagePacket();
        abstractCameraPacket.setType(type);
        abstractCameraPacket.setDataPacket(packet);
        ModbusTask task = new ModbusTask(this, loadingMsg, device, abstractCameraPacket);
        task.setOnSuccessListener(onSuccessListener);
        task.setOnFinallyListener(new ProgressTask.OnFinallyListener() {
            @Override
            public void onFinally() {
                setEnabledClick(true);
            }
        });
        task.execute();
    }


    protected void setEnabledClick(boolean isEnabled) {
        // Keeps the flag and the film switch's enabled state in step. The photo, video and
        // mode-switch paths call this with false before sending, and the finally callbacks call it
        // with true.
        isEnabledClick = isEnabled;
        filmSwitchControl.setEnabled(isEnabled);
    }
}
