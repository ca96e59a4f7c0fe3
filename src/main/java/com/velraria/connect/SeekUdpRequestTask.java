/*
 * Searches the network for a device by sending a UDP request to a computed address and waiting for
 * a fixed reply. The constructor picks the address from the hotspot or Wi-Fi state. doInBackground
 * sends the bytes of its first argument to port 6000, waits up to Timeout for an answer and
 * resends after each timeout. The sender address of a matching reply is published through
 * onProgressUpdate. The listener is told when the search starts and ends, so
 * setOnUdpResultListener must be called before execute.
 */
package com.velraria.connect;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.common.utils.IpUtils;
import com.common.utils.NetWorkUtils;
import com.common.utils.wifi.WifiTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

public class SeekUdpRequestTask extends AsyncTask<String, String, String> {
	private final static String TAG = "SeekUdpRequestTask";
	/**
	 * Counts the timeouts left before giving up; with the 2000 ms Timeout, 30 silent rounds give
	 * about a minute of searching.
	 */
	private int count = 30;
	private static int Timeout = 2000;
	private volatile boolean isSearching = true;
	private UdpResultListener udpResultListener;
	private static final int UDP_PORT = 6000;
	private String udpIp = null;
	// 设备的ip
	private String deviceIp = null;

	/**
	 * If neither branch applies, udpIp stays null and doInBackground returns null at once without
	 * sending anything.
	 */
	public SeekUdpRequestTask(Context context) {
		WifiTools wifiTools = new WifiTools(context);
		// wifi热点是开的
		if (wifiTools.isWifiApEnabled()) {
			udpIp = "192.168.43.255";
		} else if (wifiTools.isWifiEnable() && NetWorkUtils.getLocalIpAddress() != null) {
			udpIp = IpUtils.change(NetWorkUtils.getLocalIpAddress());
		}
	}

	public void setOnUdpResultListener(UdpResultListener udpResultListener) {
		this.udpResultListener = udpResultListener;
	}

	@Override
	protected String doInBackground(String... datas) {
		ByteArrayOutputStream baos = null;
		// 广播地址
		if (null == udpIp) {
			Log.d(TAG, " doInBackground udpIp is null");
			return null;
		}
		Log.e(TAG, " doInBackground   udpIp =  " + udpIp);

		// Only datas[0] is used, and its bytes come from the platform default charset.
		byte[] request = datas[0].getBytes();
		isSearching = true;
		try {
			Thread.sleep(300);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		String result = null;
		while (isSearching) {
			baos = null;
			DatagramSocket ds = null;
			try {
				ds = new DatagramSocket();
				ds.setSoTimeout(Timeout);
				InetAddress address = InetAddress.getByName(udpIp);
				DatagramPacket outPut = new DatagramPacket(request, request.length, address, UDP_PORT);
				ds.send(outPut);
				byte[] response = new byte[10];
				DatagramPacket pt = new DatagramPacket(response, response.length);
				// 这里会产生线程堵塞
				ds.receive(pt);
				// Any packet that arrives ends the loop, even one whose content fails the check
				// below.
				isSearching = false;
				deviceIp = pt.getAddress().getHostAddress();
				byte[] data = pt.getData();
				// The result string is built from the whole 10-byte buffer, so a reply must fill
				// all ten bytes to equal the expected literal.
				baos = new ByteArrayOutputStream();
				baos.write(data, 0, response.length);
				result = baos.toString();
				Log.i(TAG, "  result = " + result);
			} catch (SocketTimeoutException e) {
				// 接收超时则继续循环发送请求
				Log.e(TAG, "udp接收超时次数 count = " + count);
				// Each timeout uses up one attempt; when the count reaches zero the loop ends with
				// result still null.
				count--;
				if (count == 0) {
					isSearching = false;
				}
			} catch (Exception e) {
				// Any other failure, such as an address that cannot be resolved or a failed send,
				// ends the search at once.
				isSearching = false;
				e.printStackTrace();
			} finally {
				if (null != ds) {
					ds.close();
				}
				try {
					if (null != baos) {
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != result && result.equals("1234567890")) {
				Log.i(TAG, "  deviceIp = " + deviceIp);
				publishProgress(deviceIp);
			}
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		udpResultListener.onUdpPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		udpResultListener.onUdpPostExecute();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		String ip = values[0];
		udpResultListener.onUdpProgressUpdate(ip);
	}

	/**
	 * isSearching is volatile, so the worker thread sees this change; a receive that is already
	 * blocked still waits out its timeout before the loop checks the flag.
	 */
	public void close() {
		isSearching = false;
	}
}
