/*
 * Connects the app to a camera device through a TCP master on port 1502, then runs a setup
 * sequence and reports the outcome to an optional OnConnectListener. getInstance gives a shared
 * instance, though the public constructor also allows separate ones. connectDevice takes the
 * device address from the device.ip system property, builds a fresh DyDevice, and runs the master
 * setup and login inside a ConnectDeviceTask, whose stop callback starts the setup chain. After
 * login, the device is stored in the application context and the phone's date and time are
 * written. Once that write is acknowledged, the channel 0 recording state sets the app's filming
 * flag, the file downloader is cleared and success is reported. A device-info read starts
 * alongside and only updates the name, model and stored firmware; release cancels the connect
 * task.
 */
package com.velraria.connect;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.asynctask.ConnectDeviceTask;
import com.common.asynctask.ProgressTask;
import com.common.utils.NetWorkUtils;
import com.common.utils.ZLog;
import com.velraria.DyDevice;
import com.velraria.modbus.MasterFactory;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.ip.tcp.CameraTcpMaster;
import com.serotonin.modbus4j.msg.CameraRequest;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;
import com.meldenex.main.AppContext;
import com.meldenex.main.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ConnectionPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.main.ComDataPacket;
import net.dornemex.cdvr.vo.main.MainModulePacket;
import net.dornemex.cdvr.vo.main.RdDevInfoPacket;
import net.dornemex.cdvr.vo.video.VideoManagePacket;
import net.dornemex.cdvr.vo.video.VideoStateDataPacket;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;

/**
 * 连接modbus
 */
public class ConnectModbus {

    /**
     * Created by the first getInstance call, and the Context passed then is the one kept.
     */
    private static ConnectModbus instance;
    private static String TAG = "ConnectModbus";
    private CameraTcpMaster master;
    private Context mContext;
    private String password;
    private int mCountRead = 0;
    private DyDevice mDevice;
    private OnConnectListener mOnConnectListener;
    /**
     * Held so that release can cancel the task started by the latest connectDevice call.
     */
    private ConnectDeviceTask asyncTask;

    public ConnectModbus(@Nullable Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Lazily creates the shared instance under the class lock; the Context argument is used only
     * on the first call and ignored after that.
     */
    public static synchronized ConnectModbus getInstance(@Nullable Context mContext) {
        if (instance == null) {
            instance = new ConnectModbus(mContext);
        }
        return instance;
    }

    public void setOnConnectListener(@Nullable OnConnectListener mOnConnectListener) {
        this.mOnConnectListener = mOnConnectListener;
    }

    public void connectDevice() {
        // The JVM system property device.ip overrides the address; without it the default is used.
        String devIp = System.getProperty("device.ip", "192.168.1.1");
        newDevice(devIp);

        // Every call creates a new task and a new DyDevice, replacing those from any earlier
        // attempt.
        asyncTask = new ConnectDeviceTask();
        asyncTask.setOnConnectDeviceListener(new ConnectDeviceTask.onConnectDeviceListener() {
            @Override
            public void start() {
            }

            @Override
            public boolean run() {
                // Fixed port 1502; the boolean returned here is the value stop receives.
                return connectMaster(mDevice, 1502);
            }

            // isConnected is the value returned by run(). On true the setup chain starts, and
            // success is reported only at its end.
            @Override
            public void stop(boolean isConnected) {
                if (isConnected) {
                    ZLog.i(TAG, "连接上modbus");
                    // 下发配置配置
                    connectDeviceOk();
                } else {
                    ZLog.i(TAG, "连接modbus失败");
                    connectResult(false);
                }
            }
        });
        asyncTask.execute();

    }

    private boolean connectMaster(DyDevice device, int port) {
        // Makes one attempt with an 8000 ms timeout and no retry; the new master overwrites the
        // field, so doLogin sends on it.
        String host = device.getIp();
        IpParameters params = new IpParameters();
        params.setHost(host);
        params.setPort(port);
        master = new CameraTcpMaster(params, true);
        master.setTimeout(8000);

        try {
            master.init();
            // The master is registered under the device IP before login; a failed login destroys
            // it again.
            MasterFactory.getInstance().saveMaster(device.getIp(), master);
            if (doLogin()) {
                return true;
            }
            MasterFactory.getInstance().destroy(device);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 连接modbus后，先发送登录包
     */
    private boolean doLogin() {
        try {
            // The login uses the fixed name and password set here; the device's reply decides
            // whether the session can be used.
            ConnectionPacket packet = new ConnectionPacket();
            packet.setName("admin");
            packet.setPassword("123456");
            CameraRequest request = new CameraRequest(packet);

            CameraResponse response = (CameraResponse) master.send(request);
            // An exception response from the device counts as a refused login.
            if (response.isException()) {
                Log.e(TAG, "Exception response: message=" + response.getExceptionMessage());
                return false;
            } else {
                // The reply is written into a ByteQueue only for logging; any reply that is not an
                // exception counts as success, whatever its content.
                ByteQueue queue = new ByteQueue(12);
                response.write(queue);
                Log.i(TAG, queue + " Size: " + queue.size());
                Log.i(TAG, Arrays.toString(response.getData()));
                Log.i(TAG, "Count: " + mCountRead);
                return true;
            }
        } catch (ModbusTransportException e) {
            // A transport failure counts as a refused login; connectMaster then destroys the
            // registered master.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs after a successful login. The current Wi-Fi SSID becomes the device name, and a null
     * SSID fails the attempt before any setup command is sent.
     */
    private void connectDeviceOk() {
        String ssid = NetWorkUtils.getWifiSsid(mContext);
        if (ssid == null) {
            connectResult(false);
            return;
        }
        mDevice.setDeviceName(ssid);
        mDevice.setDevicePassword(password);
        mDevice.setModbusState(true);

        ((AppContext) mContext.getApplicationContext()).setDyDevice(mDevice);

        // AppContext now holds mDevice, which sendVideoCmd reads back later. getDeviceInfo is
        // called right after setTimeInfo without waiting for its chain, and its result never
        // reaches connectResult.
        Log.d(TAG, "connect device succeed, setting time");
        // setting time
        setTimeInfo();

        // get firmware version
        getDeviceInfo();
    }

    private void newDevice(String ip) {

        // Replaces any device from an earlier attempt. The new one starts not connected, with
        // Modbus state false until login, router mode, and the current time as its creation time.
        if (mDevice != null) {
            mDevice = null;
        }
        mDevice = new DyDevice();
        mDevice.setCreateTime(new Date());
        mDevice.setIp(ip);
        mDevice.setConnectState(ConnectState.UNCONNECET);
        mDevice.setModbusState(false);
        mDevice.setConnectMode(ConnectMode.ROUTER);


    }

    /**
     * 配置时间信息
     */
    private void setTimeInfo() {
        // Date, weekday and time come from one Calendar snapshot, so the three fields agree.
        ComDataPacket packet = new ComDataPacket();
        Calendar calendar = Calendar.getInstance(); // 获取当前日期
        // 设置日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(calendar.getTime());
        packet.setDate(date);

        // 设置星期
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK is Sunday = 1 to Saturday = 7. Subtracting 1 and mapping Sunday's 0 to 7
        // gives Monday = 1 through Sunday = 7; for example, Friday (6) is sent as "5".
        if (week == 0) {
            week = 7;
        }
        packet.setWeek(String.valueOf(week));

        // 设置本地时间
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss", Locale.getDefault());
        // Dashes separate the fields: 09:30:00 is sent as "09-30-00".
        String time = timeFormat.format(calendar.getTime());
        packet.setTime(time);

        // Only an acknowledged time write moves on to readVideoManage; an error response ends the
        // attempt with failure.
        sendCmd_time(MainModulePacket.TYPE_WR_COM, packet, "正在下发配置...",
                new ModbusProgressListener(mContext) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        Log.d(TAG, "setting time succeed");
                        readVideoManage();
                    }

                    @Override
                    public void onError(ResponseResult response) {
                        connectResult(false);
                    }
                });
    }

    /**
     * Wraps dataPacket in a MainModulePacket of the given type and sends it to mDevice through a
     * ModbusTask. A thrown failure reports connection failure, and the response goes to
     * onSuccessListener.
     */
    private void sendCmd_time(String type, AbstractDataPacket dataPacket, String loadingMsg,
                              ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        AbstractCameraPacket cameraPacket = new MainModulePacket();
        cameraPacket.setType(type);
        cameraPacket.setDataPacket(dataPacket);

        ModbusTask modbusTask = new ModbusTask(mContext, loadingMsg, mDevice,
                cameraPacket);
        modbusTask.setOnSuccessListener(onSuccessListener);
        modbusTask.setOnFailedListener(new ProgressTask.OnFailedListener() {
            @Override
            public void onFailed(Throwable t) {
                connectResult(false);
            }
        });
        modbusTask.execute();
    }

    /**
     * Final step. A recEn of exactly "y" sets the filming flag, and any other value clears it;
     * then the downloader is cleared and success is reported.
     */
    private void connectFinish(VideoStateDataPacket videoStateDataPacket) {
        AppContext appContext = (AppContext) mContext.getApplicationContext();
        String recEn = videoStateDataPacket.getRecEn();
        if (recEn.equals("y")) {
            appContext.setDevIsFilming(true);
        } else {
            appContext.setDevIsFilming(false);
        }
        initFileDownloader();
        connectResult(true);
    }

    private void initFileDownloader() {
        // The delete callbacks do nothing, so the deletion outcome never changes the connection
        // result.
        FileDownloader.deleteAll(true, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {
            }

            @Override
            public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
            }

            @Override
            public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason deleteDownloadFileFailReason) {
            }
        });
    }

    /**
     * 读取录像配置
     */
    protected void readVideoManage() {
        // Reads the record and photo enable state of channel 0; connectFinish receives the
        // converted reply.
        VideoStateDataPacket videoStateDataPacket = new VideoStateDataPacket();
        videoStateDataPacket.setChannel(0);

        sendVideoCmd(VideoManagePacket.TYPE_RDRECPHOTOEN, videoStateDataPacket,
                "正在读取配置...",
                new ModbusProgressListener(mContext) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        VideoStateDataPacket videoStateDataPacket = response
                                .convertData(new TypeToken<VideoStateDataPacket>() {
                                }.getType());
                        connectFinish(videoStateDataPacket);
                    }

                    @Override
                    public void onError(ResponseResult response) {
                        connectResult(false);
                    }
                });
    }

    /**
     * Targets the device stored in AppContext rather than mDevice, so it depends on
     * connectDeviceOk having stored it. A failure or an error response reports connection failure.
     */
    private void sendVideoCmd(String type, AbstractDataPacket dataPacket, String loadingMsg,
                              ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {

        AbstractCameraPacket cameraPacket = new VideoManagePacket();
        cameraPacket.setType(type);
        cameraPacket.setDataPacket(dataPacket);

        AppContext appContext = (AppContext) mContext.getApplicationContext();
        ModbusTask modbusTask = new ModbusTask(mContext, loadingMsg,
                appContext.getDyDevice(), cameraPacket);
        modbusTask.setOnSuccessListener(onSuccessListener);
        modbusTask.setOnFailedListener(new ProgressTask.OnFailedListener() {
            @Override
            public void onFailed(Throwable t) {
                connectResult(false);
            }
        });
        modbusTask.execute();
    }

    /**
     * 获取设备信息，设备型号 固件版本
     */
    public void getDeviceInfo() {
        // Stores the reported name and firmware in preferences and overwrites the SSID-based
        // device name and the model with the values the device reports.
        RdDevInfoPacket rdDevInfoPacket = new RdDevInfoPacket();
        sendDevInfoCmd(MainModulePacket.TYPE_RD_DEVINFO, rdDevInfoPacket,
                "正在读取配置信息...",
                new ModbusProgressListener(mContext) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        RdDevInfoPacket rdDevInfoPacket = response
                                .convertData(new TypeToken<RdDevInfoPacket>() {
                                }.getType());
                        PreferencesUtils.putFirmwareInfo(mContext,
                                rdDevInfoPacket.getName(),
                                rdDevInfoPacket.getFirmware());
                        mDevice.setDeviceName(rdDevInfoPacket.getName());
                        mDevice.setModel(rdDevInfoPacket.getModel());
                    }
                });
    }

    /**
     * Like sendCmd_time, but with no failure listener, so a failed info read never reports
     * failure.
     */
    private void sendDevInfoCmd(String type, AbstractDataPacket dataPacket, String loadingMsg,
                                ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        AbstractCameraPacket cameraPacket = new MainModulePacket();
        cameraPacket.setType(type);
        cameraPacket.setDataPacket(dataPacket);

        ModbusTask modbusTask = new ModbusTask(mContext, loadingMsg, mDevice,
                cameraPacket);
        modbusTask.setOnSuccessListener(onSuccessListener);
        modbusTask.execute();
    }

    /**
     * Single exit for the sequence; fail can come from any step, succeed only from connectFinish.
     */
    private void connectResult(boolean isSuccess) {
        if (mOnConnectListener == null) {
            return;
        }
        if (isSuccess) {
            mOnConnectListener.succeed();
        } else {
            mOnConnectListener.fail();
        }
    }

    /**
     * Cancels only the pending connect task, if one was started. The master registered in
     * MasterFactory and any ModbusTask already started are left as they are.
     */
    public void release() {
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Implemented by the caller to learn how a connection attempt ended.
     */
    public interface OnConnectListener {
        void succeed();

        void fail();
    }


}
