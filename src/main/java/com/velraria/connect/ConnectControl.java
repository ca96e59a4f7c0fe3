/*
 * Connects the app to a camera device through a TCP master on port 1502, then runs a fixed setup
 * sequence and reports the outcome to an optional OnConnectListener. scanAndConnectDevice checks
 * the Wi-Fi SSID, builds a fresh DyDevice and, inside a ProgressTask, initialises the master and
 * sends a login packet. After login, connectDeviceOk stores the device in preferences and the
 * application context, then writes the phone's date and time. Once that write is acknowledged, it
 * reads the channel 0 recording state, sets the app's filming flag, clears the file downloader and
 * reports success. A device-info read starts right after the time write is issued and only updates
 * the name, model and stored firmware. mDevice, master and mCountRead are instance fields shared
 * by every step, so a second attempt on the same instance replaces them mid-sequence.
 */
package com.velraria.connect;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.common.asynctask.ProgressTask;
import com.common.utils.NetWorkUtils;
import com.velraria.DyDevice;
import com.velraria.DyDeviceUtils;
import com.velraria.modbus.MasterFactory;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.ip.tcp.CameraTcpMaster;
import com.serotonin.modbus4j.msg.CameraRequest;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;
import com.meldenex.R;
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
 * 控制热点连接
 */
public class ConnectControl {

    private static final int WIFICIPHER_NOPASS = 0;

    private static final int WIFICIPHER_WEP = 1;

    private static final int WIFICIPHER_WPA = 2;
    private static String TAG = "ConnectControl";
    private static String DEVICE_IP = "192.168.1.1";
    private Context mContext;
    private WifiManager wifiManager;
    private DyDevice mDevice;
    private String password;
    private CameraTcpMaster master;
    /**
     * Retry counter shared by connectMaster and doLogin. scanAndConnectDevice resets it to 0 for
     * each attempt, and each failed init or failed login send raises it while it is below 3.
     */
    private int mCountRead = 0;
    /**
     * Optional; when it is null, connectResult drops every outcome.
     */
    private OnConnectListener mOnConnectListener;

    public ConnectControl(@Nullable Context mContext) {
        this.mContext = mContext;
    }

    public void setOnConnectListener(@Nullable OnConnectListener mOnConnectListener) {
        this.mOnConnectListener = mOnConnectListener;
    }

    /**
     * Entry point. The ssid must pass DyDeviceUtils.isDyDevice, or the attempt fails at once with
     * a toast; ip becomes the address of the new DyDevice that connectMaster dials.
     */
    public void scanAndConnectDevice(@Nullable String ssid, @Nullable String ip) {
        if (!DyDeviceUtils.isDyDevice(mContext, ssid)) {
            connectResult(false);
            Toast.makeText(mContext, R.string.connect_text_scan_not_find, Toast.LENGTH_SHORT).show();
            return;
        }

        // A new device and a zeroed counter are needed on every attempt, because connectMaster and
        // doLogin read and raise mCountRead.
        newDevice(ip);
        mCountRead = 0;

        //连接设备
        ProgressTask<Boolean> connectTask = new ProgressTask<Boolean>(mContext, "连接设备中...") {
            @Override
            public Boolean call() throws Exception {
                // This is the task's work, with the port fixed at 1502; its boolean is passed to
                // onSuccess below.
                return connectMaster(mDevice, 1502);
            }

            @Override
            protected void onSuccess(Boolean isConnected) throws Exception {
                // A false covers both an init that failed after its retries and a login the device
                // refused or that failed to send.
                if (isConnected) {
                    Log.i(TAG, "连接上modbus");
                    // 下发配置配置
                    connectDeviceOk();
                } else {
                    Log.i(TAG, "连接modbus失败");
                    Toast.makeText(getContext(), R.string.main_connect_modbus_fail, Toast.LENGTH_LONG).show();
                    connectResult(false);
                }
            }
        };
        connectTask.execute();
    }

    /**
     * 创建modbus，连接modbus
     */
    private boolean connectMaster(DyDevice device, int port) {
        // Each call builds a new master with a 6000 ms timeout and overwrites the field, so
        // doLogin always sends on the latest one.
        String host = device.getIp();
        IpParameters params = new IpParameters();
        params.setHost(host);
        params.setPort(port);
        master = new CameraTcpMaster(params, true);
        master.setTimeout(6000);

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
        } catch (ModbusInitException e) {
            e.printStackTrace();
            // Init failures retry recursively while the counter is below 3. Starting from 0: the
            // first call fails and sets 1, then retries fail at 1, 2 and 3, and the fourth call
            // returns false, so there are at most four init attempts.
            if (mCountRead < 3) {
                mCountRead++;
                return connectMaster(device, port);
            }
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
            } else {
                // The reply is written into a ByteQueue only for logging; any reply that is not an
                // exception counts as a successful login, whatever its content.
                ByteQueue queue = new ByteQueue(12);
                response.write(queue);
                Log.i(TAG, queue + " Size: " + queue.size());
                Log.i(TAG, Arrays.toString(response.getData()));
                Log.i(TAG, "Count: " + mCountRead);
                return true;
            }
            return false;
        } catch (ModbusTransportException e) {
            e.printStackTrace();
            // A transport failure raises the shared counter but does not resend. connectMaster
            // treats the false as a failed login and destroys the registered master.
            if (mCountRead < 3) {
                mCountRead++;
                Log.i(TAG, "登录帧发送异常，重试: " + mCountRead);
            }
            return false;
        }
    }

    /**
     * Runs after a successful login. The current Wi-Fi SSID becomes the device name, and a null
     * SSID fails the whole connection before any setup command is sent.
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

        // save to pref
        PreferencesUtils.putDeviceInfo(mContext, ssid, password);

        ((AppContext) mContext.getApplicationContext()).setDyDevice(mDevice);

        // By this point AppContext holds mDevice, which sendVideoCmd later reads back. setTimeInfo
        // starts the chain that ends in connectResult; getDeviceInfo is called right after without
        // waiting for that chain, and its outcome never reaches connectResult.
        Log.d(TAG, "connect device succeed, setting time");
        // setting time
        setTimeInfo();

        // get firmware version
        getDeviceInfo();
    }

    /**
     * The new device starts as not connected, with Modbus state false until login succeeds, router
     * connect mode, and the current time as its creation time.
     */
    private void newDevice(String ip) {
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
        // Date, weekday and time all come from one Calendar snapshot, so the three fields agree
        // with each other.
        ComDataPacket packet = new ComDataPacket();
        Calendar calendar = Calendar.getInstance(); // 获取当前日期
        // 设置日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(calendar.getTime());
        packet.setDate(date);

        // 设置星期
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. After subtracting 1, Sunday becomes 0
        // and is mapped to 7, which gives Monday = 1 through Sunday = 7; for example, Wednesday
        // (4) is sent as "3".
        if (week == 0) {
            week = 7;
        }
        packet.setWeek(String.valueOf(week));

        // 设置本地时间
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss", Locale.getDefault());
        // The time uses dashes instead of colons: 14:05:09 is sent as "14-05-09".
        String time = timeFormat.format(calendar.getTime());
        packet.setTime(time);

        // Only a successful time write continues to readVideoManage; an error response ends the
        // attempt with a failure.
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
     * ModbusTask. A thrown failure reports connection failure, and the response itself is handled
     * by onSuccessListener.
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
     * Last step of the chain. A recEn of exactly "y" marks the device as filming, and any other
     * value clears the flag; the downloader is then cleared and success is reported.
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
        // Every delete callback is empty, so the outcome of the deletion never affects the
        // connection result.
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
        // Requests the record and photo enable state of channel 0; the reply is converted into a
        // VideoStateDataPacket and passed to connectFinish.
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
     * Builds a VideoManagePacket, but sends it to the device stored in AppContext rather than to
     * mDevice, so connectDeviceOk must store the device first. Both a failure and an error
     * response report connection failure.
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
        // Called once per successful login within this class. It saves the reported name and
        // firmware to preferences and replaces the SSID-based device name with the name the device
        // reports.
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
     * Sends in the same way as sendCmd_time but registers no failure listener, so a failed info
     * read never calls connectResult.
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
     * Single exit for the sequence; fail can come from any step, but succeed only from
     * connectFinish.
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
     * Implemented by the caller to learn how a connection attempt ended.
     */
    public interface OnConnectListener {
        void succeed();

        void fail();
    }

}
