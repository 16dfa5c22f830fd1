package com.melvenia.witfriend.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Capacity is in bytes because sizeOf returns each bitmap's byte size, so 1024 * 1024 * 10 allows
 * 10,485,760 bytes.
 */
@SuppressLint("NewApi")
public class BitImageCache implements ImageLoader.ImageCache {
	private static BitImageCache bitImageCache = new BitImageCache();
	private SoftManger softManger = SoftManger.newInstance();
	LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(1024 * 1024 * 10) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}

		@Override
		protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
			// Only evicted entries move into softManger; entries replaced or removed on purpose
			// are dropped.
			if (evicted) {
				softManger.putBitmap(key, oldValue);
			}
		}
	};

	public static BitImageCache newInstance() {
		if (bitImageCache == null) {
			bitImageCache = new BitImageCache();
		}
		return bitImageCache;
	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bm = null;
		// On an LRU miss, a softManger hit is moved back into the LRU and removed from softManger.
		if (lruCache.get(url) == null) {
			bm = softManger.getBitmap(url);
			if (bm != null) {
				lruCache.put(url, bm);
				softManger.removeBitmap(url);
			}
		} else {
			bm = lruCache.get(url);
		}
		return bm;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		lruCache.put(url, bitmap);
	}

}
