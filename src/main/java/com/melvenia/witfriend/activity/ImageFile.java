/*
 * Shows a grid of folders from FolderAdapter under the photo title and returns to
 * Quan_SendActivity when the user leaves. The activity adds itself to the shared
 * PublicWay.activityList.
 */
package com.melvenia.witfriend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.FolderAdapter;
import com.melvenia.witfriend.util.Bimp;
import com.melvenia.witfriend.util.PublicWay;

public class ImageFile extends Activity {
	private FolderAdapter folderAdapter;
	private Button bt_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);
		PublicWay.activityList.add(this);
		
		
		bt_cancel = (Button) findViewById(R.id.cancel);
		bt_cancel.setOnClickListener(new CancelListener());
		
		GridView gridView = (GridView) findViewById(R.id.fileGridView);
		TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
		headerTitle.setText(R.string.photo);
		folderAdapter = new FolderAdapter(this);
		gridView.setAdapter(folderAdapter);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to Quan_SendActivity the same way Cancel does, but it keeps the bitmaps
		// already picked in Bimp.tempSelectBitmap.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this,Quan_SendActivity.class));
			finish();
			return true;
		}
		// Other keys fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	private class CancelListener implements View.OnClickListener {// 取消按钮的监听
		@Override
		public void onClick(View v) {
			
			// Cancel empties the shared Bimp.tempSelectBitmap before returning to the send screen,
			// which discards the current selection.
			Bimp.tempSelectBitmap.clear();
			startActivity(new Intent(ImageFile.this,Quan_SendActivity.class));
			finish();
		}

	}
}
