package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.AlbumActivity;
import com.melvenia.witfriend.util.ImageBucket;
import com.melvenia.witfriend.util.ImageUtils;

import java.util.List;

/**
 * The phone's picture folders, each with its first picture and count; a tap shows the folder's
 * pictures (AlbumActivity).
 */
public class FolderAdapter extends BaseAdapter {

	private final Context context;
	private final List<ImageBucket> buckets;

	public FolderAdapter(Context context) {
		this.context = context;
		this.buckets = AlbumActivity.buckets(context);
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_folder, parent, false);
		}
		final ImageBucket bucket = buckets.get(position);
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
