package com.melvenia.witfriend.util;

import com.melvenia.witfriend.demain.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks through a folder and its subfolders for video files, on its own thread, and hands the
 * list (empty when there are none or the folder is missing) to the callback once.
 */
public class ScanningThrread extends Thread {

	private static final String[] VIDEO_TYPES = { ".mp4", ".3gp", ".avi", ".mov", ".mkv", ".wmv", ".flv", ".rmvb" };

	private final File dir;
	private final CallBack callBack;

	public ScanningThrread(File dir, CallBack callBack) {
		this.dir = dir;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		List<VideoInfo> list = new ArrayList<VideoInfo>();
		scan(dir, list);
		callBack.getList(list);
	}

	private void scan(File folder, List<VideoInfo> list) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				scan(f, list);
			} else if (isVideo(f.getName())) {
				list.add(new VideoInfo(f.getAbsolutePath(), f.getName()));
			}
		}
	}

	private static boolean isVideo(String name) {
		String lower = name.toLowerCase();
		for (String type : VIDEO_TYPES) {
			if (lower.endsWith(type)) {
				return true;
			}
		}
		return false;
	}
}
