package com.melvenia.witfriend.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Pictures read from files at a size fit for showing and sending.
 */
public class ImageUtils {

	/** The picture at path for sending: at most 800 pixels a side, turned upright. */
	public static Bitmap getimage(String path) {
		return imgPathToBitmap(path, 800, 800, true);
	}

	/**
	 * The picture at path, read at a power-of-two reduction so that it is no larger than width x
	 * height; with rotate, turned by the camera's orientation tag. Null when it cannot be read.
	 */
	public static Bitmap imgPathToBitmap(String path, int width, int height, boolean rotate) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > width || options.outHeight / sample > height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || !rotate) {
			return bitmap;
		}
		int degrees = 0;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
