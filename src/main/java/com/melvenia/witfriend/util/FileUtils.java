package com.melvenia.witfriend.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folder on the external storage, and pictures saved into it.
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + "/WitFriend/";

	/**
	 * Saves the picture as SDPATH/name.JPEG and returns its path, or null when it cannot be
	 * written.
	 */
	public static String saveBitmap(Bitmap bm, String name) {
		return save(bm, name + ".JPEG", Bitmap.CompressFormat.JPEG);
	}

	/** Saves the picture under its file name as it is (the share picture is a PNG). */
	public static String saveBitmapForShare(Bitmap bm, String fileName) {
		return save(bm, fileName, Bitmap.CompressFormat.PNG);
	}

	public static boolean isFileExist(String path) {
		return new File(path).isFile();
	}

	private static String save(Bitmap bm, String fileName, Bitmap.CompressFormat format) {
		File dir = new File(SDPATH);
		dir.mkdirs();
		File f = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				bm.compress(format, 90, out);
			} finally {
				out.close();
			}
			return f.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
