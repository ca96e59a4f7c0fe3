package com.velraria.connect;

/**
 * 设备的连接状态
 */
public enum ConnectState {

    /**
     * 未连接
     */
    UNCONNECET
}
