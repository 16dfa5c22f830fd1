package com.melvenia.witfriend.util;

import android.graphics.Bitmap;

/**
 * A picture of the phone's albums: its file and, once chosen, its small bitmap for the grid.
 */
public class ImageItem {

	private String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
