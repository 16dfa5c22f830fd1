package com.melvenia.witfriend.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps held by soft references, which the system may drop when memory runs short; the second
 * level of BitImageCache.
 */
public class SoftManger {

	private static SoftManger softManger;
	private final Map<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

	public static synchronized SoftManger newInstance() {
		if (softManger == null) {
			softManger = new SoftManger();
		}
		return softManger;
	}

	public synchronized void putBitmap(String key, Bitmap bitmap) {
		map.put(key, new SoftReference<Bitmap>(bitmap));
	}

	/** The bitmap, or null when it was never put or has been dropped. */
	public synchronized Bitmap getBitmap(String key) {
		SoftReference<Bitmap> ref = map.get(key);
		return ref == null ? null : ref.get();
	}

	public synchronized void removeBitmap(String key) {
		map.remove(key);
	}
}
