package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.AlbumActivity;
import com.melvenia.witfriend.util.ImageBucket;
import com.melvenia.witfriend.util.ImageUtils;


/**
 * The phone's picture folders, each with its first picture and count; a tap shows the folder's
 * pictures (AlbumActivity).
 */
public class FolderAdapter extends MyBaseAdapter<ImageBucket, View> {

	public FolderAdapter(Context context) {
		super(context, AlbumActivity.buckets(context));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_folder, parent, false);
		}
		final ImageBucket bucket = list.get(position);
		((TextView) convertView.findViewById(R.id.filename)).setText(bucket.bucketName);
		((TextView) convertView.findViewById(R.id.filenum)).setText(String.valueOf(bucket.count));
		((ImageView) convertView.findViewById(R.id.file_image)).setImageBitmap(
				ImageUtils.imgPathToBitmap(bucket.imageList.get(0).getImagePath(), 120, 120, false));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, AlbumActivity.class).putExtra("folderName", bucket.bucketName));
			}
		});
		return convertView;
	}
}
