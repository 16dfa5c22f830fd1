package com.melvenia.witfriend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.Bimp;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.ImageBucket;
import com.melvenia.witfriend.util.ImageItem;
import com.melvenia.witfriend.util.ImageUtils;
import com.melvenia.witfriend.util.PublicWay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's pictures, all of them or one folder's (extra folderName). The ones tapped are added
 * to Bimp.tempSelectBitmap on 完成, up to 9 with those chosen before; 相册 shows the folders
 * (ImageFile).
 */
public class AlbumActivity extends Activity {

	private static final int MAX = 9;
	private final List<ImageItem> items = new ArrayList<ImageItem>();
	private final List<ImageItem> chosen = new ArrayList<ImageItem>();
	private Button okButton;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		PublicWay.activityList.add(this);
		String folder = getIntent().getStringExtra("folderName");
		for (ImageBucket bucket : buckets(this)) {
			if (folder == null || folder.equals(bucket.bucketName)) {
				items.addAll(bucket.imageList);
			}
		}
		((TextView) findViewById(R.id.headerTitle)).setText(folder == null ? getString(R.string.photo) : folder);
		okButton = (Button) findViewById(R.id.ok_button);
		showCount();
		GridView grid = (GridView) findViewById(R.id.myGrid);
		adapter = new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(AlbumActivity.this).inflate(
							R.layout.plugin_camera_select_imageview, parent, false);
				}
				ImageItem item = items.get(position);
				((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(
						ImageUtils.imgPathToBitmap(item.getImagePath(), 120, 120, false));
				convertView.findViewById(R.id.choosedbt).setVisibility(
						chosen.contains(item) ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = items.get(position);
				if (chosen.contains(item)) {
					chosen.remove(item);
				} else if (Bimp.tempSelectBitmap.size() + chosen.size() >= MAX) {
					CommonUtil.StartToast(AlbumActivity.this, "最多选择" + MAX + "张图片");
				} else {
					chosen.add(item);
				}
				showCount();
				adapter.notifyDataSetChanged();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (ImageItem item : chosen) {
					item.setBitmap(ImageUtils.imgPathToBitmap(item.getImagePath(), 200, 200, true));
					Bimp.tempSelectBitmap.add(item);
				}
				for (Activity a : new ArrayList<Activity>(PublicWay.activityList)) {
					a.finish();
				}
				PublicWay.activityList.clear();
			}
		});
		findViewById(R.id.album_folders).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AlbumActivity.this, ImageFile.class));
				finish();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		PublicWay.activityList.remove(this);
		super.onDestroy();
	}

	private void showCount() {
		okButton.setText("完成(" + (Bimp.tempSelectBitmap.size() + chosen.size()) + "/" + MAX + ")");
	}

	/** The pictures of the phone's media store by folder, newest first. */
	public static List<ImageBucket> buckets(Context context) {
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return new ArrayList<ImageBucket>();
		}
		try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(1);
				ImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.setImagePath(cursor.getString(0));
				bucket.imageList.add(item);
				bucket.count++;
			}
		} finally {
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
