/*
 * Callback interface that receives one heartbeat packet as a string.
 */
package com.velraria.utils;

public interface HeartbeatListener {
	void packageInfo(String packet);
}
