package com.velraria.http;

import java.io.Serializable;

/**
 * One file of the device's listing: name, date, time and size as the listing shows them, and the
 * URLs built from the base URI. equals is identity, so list removal finds the very entry.
 */
public class DeviceFileInfo implements Serializable {

	private String name;
	private String date;
	private String time;
	private String size;
	private String baseUri;
	private String url;
	private String iconUrl;
	private String minVideourl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setBaseUri(String baseUri) {
		this.baseUri = baseUri;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setMinVideourl(String minVideourl) {
		this.minVideourl = minVideourl;
	}
}
