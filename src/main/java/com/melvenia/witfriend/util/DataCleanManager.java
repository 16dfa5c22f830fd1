package com.melvenia.witfriend.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's cache folders.
 */
public class DataCleanManager {

	/** Deletes what is under /data/data/<package>/cache. */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/** Deletes what is under the app's cache folder on the external storage, when it is there. */
	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteContents(f);
			}
			f.delete();
		}
	}
}
