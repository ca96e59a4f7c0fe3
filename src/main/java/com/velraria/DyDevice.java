/*
 * Holds the settings of the connected device. Of its fields, only ip, deviceName and isFilming can
 * be read back; the rest have setters only. LiveWindowActivity builds the RTSP stream URL from
 * getIp.
 */
package com.velraria;

import com.velraria.connect.ConnectMode;
import com.velraria.connect.ConnectState;

import java.util.Date;

/**
 * 已连接的设备信息
 */
public class DyDevice {
    private Date createTime;
    /**
     * Used to build the device's stream URL.
     */
    private String ip;
    private ConnectState connectState;
    private boolean modbusState;
    private ConnectMode connectMode;
    private String deviceName;
    private String devicePassword;
    private String model;
    /**
     * Whether the device is recording. It is stored here so it can be read back with getIsFilming.
     */
    private boolean isFilming;

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setConnectState(ConnectState connectState) {
        this.connectState = connectState;
    }

    public void setModbusState(boolean modbusState) {
        this.modbusState = modbusState;
    }

    public void setConnectMode(ConnectMode connectMode) {
        this.connectMode = connectMode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Named getIsFilming rather than isFilming, to match setIsFilming.
     */
    public boolean getIsFilming() {
        return isFilming;
    }

    public void setIsFilming(boolean isFilming) {
        this.isFilming = isFilming;
    }
}
