package com.melvenia.witfriend.demain;

/**
 * A video file on the device.
 */
public class VideoInfo {

	private String path;
	private String displayName;

	public VideoInfo(String path, String displayName) {
		this.path = path;
		this.displayName = displayName;
	}

	public String getPath() {
		return path;
	}

	public String getDisplayName() {
		return displayName;
	}
}
