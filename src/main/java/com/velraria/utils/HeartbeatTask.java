/*
 * Keeps a TCP connection to port 29999 on the device and treats silence as loss of the device. It
 * polls available() every 50 ms. After 100 empty polls in a row it marks the device disconnected
 * and ends; then it sends a DEVICE_DISCONNECT broadcast and calls AppContext.disconnect. A failed
 * connect also counts as a disconnect, since isDisconnect starts true.
 */
package com.velraria.utils;

import android.content.Intent;
import android.util.Log;

import com.velraria.connect.BroadCastAction;
import com.velraria.connect.LocalIntentString;
import com.meldenex.main.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class HeartbeatTask implements Runnable {

	private String deviceIp;
	private Socket socket;
	private InputStream in;
	private ByteArrayOutputStream baos;
	private volatile boolean isRunning = true;
	private final int READ_DELAY = 50;// unit(ms)
	private final int BATTERY_COUNT = 20;
	/**
	 * waitCount counts down empty polls and is reset to 100 whenever data is available;
	 * batteryCount counts down received chunks.
	 */
	private int waitCount = 100, batteryCount = BATTERY_COUNT;
	private boolean isDisconnect;
	

	public HeartbeatTask(String deviceIp) {
		this.in = null;
		this.isDisconnect = true;
		this.deviceIp = deviceIp;
	}

	public void run() {
		// socket连接设备
		int port = 29999;
		InetSocketAddress isa = new InetSocketAddress(deviceIp, port);
		baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[12];
		try {
			socket = new Socket();
			socket.connect(isa, 5000); // 连接五秒钟超时
			in = socket.getInputStream();
		} catch (IOException e) {
			Log.i("HeartbeatTask", "socket connect timeout");
			isRunning = false;
			closeConnection();
			taskEnd();
			return;
		}
		isDisconnect = false; // 连接成功
		Log.i("HeartbeatTask", "connect ok");
		while (isRunning) {
			try {
				if (in.available() == 0) {
					synchronized (this) {
						try {
							this.wait(READ_DELAY);
							waitCount--;
						} catch (InterruptedException e) {
						}
					}
					// For example, 101 empty polls of 50 ms each, roughly five seconds without
					// data, leave waitCount at -1 and end the loop as a disconnect.
					if (waitCount < 0) {
						isDisconnect = true;
						break;
					}
					continue;
				} else {
					waitCount = 100;
				}

				int len = in.read(buffer);
				baos.write(buffer, 0, len);
				baos.flush();

				String info = baos.toString("utf-8");
				baos.reset();

				// The counter runs from 20 down and resets on every 20th chunk; the other chunks
				// go straight back to the top of the loop.
				batteryCount--;
				if (batteryCount <= 0)
					batteryCount = BATTERY_COUNT;
				else
					continue;

			} catch (IOException e) {
				isRunning = false;
				closeConnection();
			}
		}
		// 循环退出才会执行到此
		Log.e("HeartbeatTask", " isRunning = false;");
		closeConnection();
		taskEnd();
	}

	private void closeConnection() {
		// 连接关闭时调用
		Log.d("HeartbeatTask", "closeConnection");
		try {
			if (baos != null)
				baos.close();
			if (in != null)
				in.close();
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}

	private void taskEnd() {
		if (isDisconnect)
			disconnect();
	}

	private void disconnect() {
		Log.e("HeartbeatTask", "disconnect");
		Intent intent = new Intent(LocalIntentString.DEVICE_DISCONNECT);
		BroadCastAction.broadcastUpdate(AppContext.getContext(), LocalIntentString.DEVICE_DISCONNECT, intent);
		AppContext mApp = (AppContext) AppContext.getContext();
		mApp.disconnect();

	}

	private void sendPower(int power) {

		Log.i("HeartbeatTask", "power");

		Intent intent = new Intent(LocalIntentString.HEARTBEAT_BATTERY);
		intent.putExtra("power", power);
		BroadCastAction.broadcastUpdate(AppContext.getContext(), LocalIntentString.HEARTBEAT_BATTERY, intent);

	}

	/**
	 * Clearing isDisconnect means a stop requested here ends quietly, unless the silence check
	 * sets it again before the loop sees the flag.
	 */
	public void setIsRunning(boolean value) {
		isDisconnect = false;
		this.isRunning = value;
	}
}
