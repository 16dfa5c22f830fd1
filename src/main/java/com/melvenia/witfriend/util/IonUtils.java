package com.melvenia.witfriend.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

/**
 * Loads a picture from the server into an ImageView; the default picture shows while loading,
 * on error and for an empty address.
 */
public class IonUtils {

	public static void loadImageView(Context context, String url, ImageView imageView, int defaultRes) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultRes);
		} else {
			Ion.with(imageView).placeholder(defaultRes).error(defaultRes).load(url);
		}
	}

	/** The same for list rows, where the view is reused: the old picture is cleared first. */
	public static void loadListViewImageView(Context context, String url, ImageView imageView, int defaultRes) {
		imageView.setImageResource(defaultRes);
		loadImageView(context, url, imageView, defaultRes);
	}
}
