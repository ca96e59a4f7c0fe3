/*
 * Failure codes a download task reports: stopped, low storage, network or IO error.
 */
package com.velraria.download;

public class DownloadMsg {
	
	public static final int DOWNLOAD_MSG_CLOSE = 1;
	
	public static final int DOWNLOAD_MSG_ENOMEM = 2;
	
	public static final int DOWNLOAD_MSG_NET = 3;
}
