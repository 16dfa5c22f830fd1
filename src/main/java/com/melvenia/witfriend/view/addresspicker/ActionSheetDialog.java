package com.melvenia.witfriend.view.addresspicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen, with a cancel row. Items are numbered from 1 in
 * the order they are added.
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Black("#222222"), Blue("#1F7FD0");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout content;
	private TextView title;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		title = row("", "#999999");
		title.setVisibility(View.GONE);
		content.addView(title);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setTitle(String text) {
		title.setText(text);
		title.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		final int which = content.getChildCount();
		TextView item = row(text, color.color);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(which);
				dialog.dismiss();
			}
		});
		content.addView(item);
		return this;
	}

	public void show() {
		TextView cancel = row("取消", "#222222");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		content.addView(cancel);
		dialog.show();
	}

	private TextView row(String text, String color) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(Color.parseColor(color));
		row.setTextSize(17);
		row.setGravity(Gravity.CENTER);
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		return row;
	}
}
