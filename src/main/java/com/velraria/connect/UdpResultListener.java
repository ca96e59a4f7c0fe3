/*
 * Callbacks that SeekUdpRequestTask runs on the main thread at start, at finish and for each
 * device IP it finds.
 */
package com.velraria.connect;

public interface UdpResultListener {

	public void onUdpPreExecute();

	public void onUdpPostExecute();

	public void onUdpProgressUpdate(String ip);
	
}
