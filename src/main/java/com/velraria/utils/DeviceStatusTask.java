/*
 * Connects to the device on TCP port 29999 and forwards each chunk it reads as a UTF-8 string. A
 * chunk equal to CommonVar.OFF_WIFI or DISCONNECT triggers a disconnect broadcast and
 * AppContext.disconnect. Every other chunk is broadcast as RECEIVE_DEVICE_DATA, and ON_VIDEO or
 * OFF_VIDEO also set the app's filming flag. The loop polls available() every 50 ms and ends when
 * setIsRunning(false) is called or an IO error occurs.
 */
package com.velraria.utils;

import android.content.Intent;

import com.common.utils.ZLog;
import com.velraria.connect.BroadCastAction;
import com.velraria.connect.LocalIntentString;
import com.meldenex.main.AppContext;
import com.meldenex.main.CommonVar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class DeviceStatusTask implements Runnable {

    private String deviceIp;
    private Socket socket;
    private InputStream in;
    private ByteArrayOutputStream baos;
    private boolean isDisconnect;
    /**
     * volatile so that a stop requested from another thread is seen by the polling loop.
     */
    private volatile boolean isRunning = true;

    private final int READ_DELAY = 50;

    public DeviceStatusTask(String deviceIp) {
        this.in = null;
        this.isDisconnect = true;
        this.deviceIp = deviceIp;
    }

    @Override
    public void run() {
        // socket连接设备
        int port = 29999;
        InetSocketAddress isa = new InetSocketAddress(deviceIp, port);
        baos = new ByteArrayOutputStream();
        // At most 12 bytes are read per pass, so a longer message arrives as separate chunks that
        // are each sent on their own. A value only matches a CommonVar constant when it arrives in
        // a single read.
        byte[] buffer = new byte[12];
        try {
            socket = new Socket();
            // Gives up after 5000 ms; on failure the task ends without any broadcast.
            socket.connect(isa, 5000);
            in = socket.getInputStream();
        } catch (IOException e) {
            isRunning = false;
            closeConnection();
            return;
        }
        isDisconnect = false; // 连接成功
        while (isRunning) {
            try {
                // Waits up to READ_DELAY ms on this object instead of blocking in read, so
                // isRunning is checked again about every 50 ms.
                if (in.available() == 0) {
                    synchronized (this) {
                        try {
                            this.wait(READ_DELAY);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                }
                int len = in.read(buffer);
                baos.write(buffer, 0, len);
                baos.flush();
                String info = baos.toString("utf-8");
                // Reset after each decode so that no bytes carry over into the next chunk.
                baos.reset();
                send(info);
            } catch (IOException e) {
                isRunning = false;
                closeConnection();
            }
        }
        closeConnection();
    }

    private void closeConnection() {
        try {
            if (baos != null) {
                baos.close();
            }
            if (in != null) {
                in.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    private void send(String info) {
        if (info.equals(CommonVar.OFF_WIFI) || info.equals(CommonVar.DISCONNECT)) {
            disconnect();
        } else {
            Intent intent = new Intent(LocalIntentString.RECEIVE_DEVICE_DATA);
            intent.putExtra(LocalIntentString.RECEIVE, info);

            BroadCastAction.broadcastUpdate(AppContext.getContext(), LocalIntentString.RECEIVE_DEVICE_DATA, intent);
            AppContext mApp = (AppContext) AppContext.getContext();

            if (info.equals(CommonVar.ON_VIDEO)) {
                mApp.setDevIsFilming(true);
            }
            if (info.equals(CommonVar.OFF_VIDEO)) {
                mApp.setDevIsFilming(false);
            }
        }
    }

    private void disconnect() {
        ZLog.e("HeartbeatTask", "disconnect");
        Intent intent = new Intent(LocalIntentString.DEVICE_DISCONNECT);
        BroadCastAction.broadcastUpdate(AppContext.getContext(), LocalIntentString.DEVICE_DISCONNECT, intent);
        AppContext mApp = (AppContext) AppContext.getContext();
        mApp.disconnect();

    }


    public void setIsRunning(boolean value) {
        this.isRunning = value;
    }
}
