package com.melvenia.witfriend.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.view.ShareDialog;

import org.json.JSONObject;

/**
 * 二维码名片: the QR code of a video's link (extra "video.path") with its title and content, and a
 * share of that video. "flag" tells whose video it is: 1 my video card, 2 an activity, 3 a business
 * card.
 */
public class ErWeiMaActivity extends BaseActivity {

	private static final int QR_SIZE = 400;

	@ViewInject(R.id.register_button_top)
	private View register_button_top;
	@ViewInject(R.id.register_text_top)
	private TextView register_text_top;
	@ViewInject(R.id.register_text_confirm)
	private TextView register_text_confirm;
	@ViewInject(R.id.erweima_title)
	private TextView erweima_title;
	@ViewInject(R.id.erweima_content)
	private TextView erweima_content;
	@ViewInject(R.id.erweima_image)
	private ImageView erweima_image;

	private String path;
	private String title;
	private String content;
	private String image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erweima_activity);
		ViewUtils.inject(this);
		path = getIntent().getStringExtra("video.path");
		title = getIntent().getStringExtra("video.title");
		content = getIntent().getStringExtra("video.content");
		image = getIntent().getStringExtra("video.image");
		int flag = getIntent().getIntExtra("flag", 1);
		String[] titles = getResources().getStringArray(R.array.erweima_titles);
		register_text_top.setText(titles[Math.max(0, Math.min(flag, titles.length) - 1)]);
		erweima_title.setText(title);
		erweima_content.setText(content);
		register_button_top.setOnClickListener(this);
		if (TextUtils.isEmpty(path)) {
			erweima_content.setText(R.string.erweima_no_video);
		} else {
			erweima_image.setImageBitmap(qrCode(path));
			register_text_confirm.setText("分享");
			register_text_confirm.setOnClickListener(this);
		}
	}

	/** The QR code of the text, black on white. */
	private static Bitmap qrCode(String text) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.register_text_confirm:
			new ShareDialog(this, image, path, content, title, "erweima").builder().show();
			break;
		}
	}

	@Override
	public void onFailure(String url, HttpException e, String msg) {
	}

	@Override
	public void onSuccess(String url, int statusCode, String resultCode, String msg, JSONObject data) {
	}
}
