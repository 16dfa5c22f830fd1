package com.melvenia.witfriend.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class BitmapUtil {

	/** Tells the gallery about a saved picture so that it shows there. */
	public static void galleryAddPic(Context context, String path) {
		Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scan.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(scan);
	}

	/** Shows the picture at the address; a default picture id of 0 means none. */
	public void loadImageFromServer(Context context, ImageView imageView, String url, int defaultRes) {
		if (defaultRes == 0) {
			Picasso.with(context).load(url).into(imageView);
		} else {
			Picasso.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
		}
	}
}
