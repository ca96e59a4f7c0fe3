/*
 * Holds the string identifiers that the connection code and its receivers share; they are public
 * static fields without final, so any code can reassign them at runtime.
 */
package com.velraria.connect;

public class LocalIntentString {

    /**
     * 手环断开连接
     */
    public static String DEVICE_DISCONNECT = "dy.device.DEVICE_DISCONNECT";
    /**
     * 接收手环传过来的数据
     */
    public static String RECEIVE = "receive";

    public static String RECEIVE_DEVICE_DATA = "dy.device.RECEIVE_DEVICE_DATA";
    /**
     * 心跳断开连接
     */
    public static String HEARTBEAT_DISCONNECT = "dy.device.HARTBEAT_DISCONNECT";

    /**
     * 心跳接收的经过解析数据
     */
    public static String HEARTBEAT_BATTERY = "dy.device.HARTBEAT_BATTERY";

}
