package com.melvenia.witfriend.util;

import java.io.File;

/**
 * The size of a file, or of a folder with all it holds.
 */
public class FileSizeUtil {

	public static final int SIZETYPE_B = 1;
	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/** The size of path in the unit sizeType (1 B, 2 KB, 3 MB, 4 GB), rounded to two decimals. */
	public static double getFileOrFilesSize(String path, int sizeType) {
		long size = size(new File(path));
		double value;
		switch (sizeType) {
		case SIZETYPE_KB:
			value = size / 1024d;
			break;
		case SIZETYPE_MB:
			value = size / 1048576d;
			break;
		case SIZETYPE_GB:
			value = size / 1073741824d;
			break;
		default:
			value = size;
			break;
		}
		return Math.round(value * 100) / 100d;
	}

	private static long size(File f) {
		if (f.isFile()) {
			return f.length();
		}
		long size = 0;
		File[] files = f.listFiles();
		if (files != null) {
			for (File child : files) {
				size += size(child);
			}
		}
		return size;
	}
}
