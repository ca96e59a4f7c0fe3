package com.velraria.connect;

/**
 * 设备的连接方式
 */
public enum ConnectMode {

    /**
     * 经路由（设备热点）连接
     */
    ROUTER
}
