/*
 * Carries one progress snapshot from a background download to the UI thread: a phase flag, the
 * total and finished file counts, and a byte count.
 */
package com.velraria.download;

public class DownloadInfo {
	
	private int flag;
	
	private int allQty;
	private int downQty;
	
	private int fileBytes;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getAllQty() {
		return allQty;
	}

	public void setAllQty(int allQty) {
		this.allQty = allQty;
	}

	public int getDownQty() {
		return downQty;
	}

	public void setDownQty(int downQty) {
		this.downQty = downQty;
	}

	public int getFileBytes() {
		return fileBytes;
	}

	public void setFileBytes(int fileBytes) {
		this.fileBytes = fileBytes;
	}
}
