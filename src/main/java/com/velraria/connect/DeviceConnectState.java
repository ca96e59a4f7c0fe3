package com.velraria.connect;

/**
 * 手表和手机连接的状态
 */
public enum DeviceConnectState {

	/**
	 * 连接成功
	 */
	OK_CONNECT,

	/**
	 * 无连接
	 */
	NO_CONNECT
}
