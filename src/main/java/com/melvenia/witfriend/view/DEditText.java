/*
 * An EditText that passes pasted text and String text through
 * convertNormalStringToSpannableString, and inserts emoticon bitmaps for bracketed keys. Paste
 * reads the clipboard via paste() and inserts it at the cursor or appends it, while other menu
 * actions go to EditText. setText(String, int) decodes the key's drawable from SmileUtils2's face
 * map, scales it and covers the key with an ImageSpan, or splices the raw key into the text when
 * nothing decodes.
 */
package com.melvenia.witfriend.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.witfriend.util.SmileUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 带表情功能文本框
 */
@SuppressLint("NewApi")
public class DEditText extends EditText {
	private Context context;
	/**
	 * Matches the shortest non-blank run between square brackets, so "[a][b]" gives two matches,
	 * "[a]" and "[b]", while "[a b]" gives none.
	 */
	public static final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");// 用于匹配的正则表达式

	public DEditText(Context context) {
		super(context);
		this.context = context;
	}

	public DEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Java picks this overload when the argument's static type is CharSequence, so such text is
	 * set unchanged; only a String argument reaches the converting overload below.
	 */
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	public void setText(String text, BufferType type) {
		super.setText(convertNormalStringToSpannableString(text), type);
	}

	public boolean onTextContextMenuItem(int id) {
		boolean isSuccess = false;
		if (id == android.R.id.paste) {
			String text = paste(context);
			int start = getSelectionStart();
			Editable edit = getEditableText();
			// A start of -1 (no selection) and a start at the very end both fall to append, which
			// at the end gives the same result as inserting.
			if (start >= 0 && start < edit.length()) {
				edit.insert(start, convertNormalStringToSpannableString(text));
			} else {
				edit.append(convertNormalStringToSpannableString(text));
			}
			isSuccess = true;
		} else {
			isSuccess = super.onTextContextMenuItem(id);
		}
		return isSuccess;
	}

	public void setText(String key, int selection) {
		if (key != null) {
			Bitmap bmpduan = BitmapFactory.decodeResource(getResources(),
					(Integer) SmileUtils2.getFaceMap().get(key));
			if (bmpduan != null) {
				int rawHeigh = bmpduan.getHeight();
				int rawWidth = bmpduan.getWidth();
				// Whatever the source size, the bitmap is scaled to 45 by 45: a 90-by-60 drawable
				// gets factors 0.5 wide and 0.75 high, and zoom 1 leaves them unchanged.
				int newHeight = 45;
				int newWidth = 45;
				int zoom = 1;
				float scaleHeight = (float) newHeight / rawHeigh / zoom;
				float scaleWeight = (float) newWidth / rawWidth / zoom;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWeight, scaleHeight);
				Bitmap resizeBitmap = Bitmap.createBitmap(bmpduan, 0, 0,
						rawWidth, rawHeigh, matrix, true);
				ImageSpan span = new ImageSpan(context, resizeBitmap);
				String content = key;
				SpannableString ss = new SpannableString(content);
				// The span runs from the first '[' to just past the first ']', so for the key
				// "[smile]" it covers indices 0 to 7, the whole key.
				ss.setSpan(span, content.indexOf('['),
						content.indexOf(']') + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				Editable edit = getEditableText();
				if (selection >= 0 && selection < edit.length()) {
					edit.insert(selection, ss);
				} else {
					edit.append(ss);
				}
			} else {
				// Fallback when the resource decodes to null: the whole text is rebuilt with the
				// key spliced in at the cursor, and the cursor moves after it; text "ab", cursor 1
				// and key "[x]" give "a[x]b" with the cursor at 4.
				String original = getText().toString();
				int cursor = getSelectionStart();
				StringBuilder builder = new StringBuilder(original);
				builder.insert(cursor, key);
				setText(builder.toString());
				setSelection(key.length() + cursor);
			}
		}
	}

	private CharSequence convertNormalStringToSpannableString(String hackTxt) {

		String hacked;
		if (hackTxt.startsWith("[") && hackTxt.endsWith("]")) {
				hacked = hackTxt + " ";
		} else {
			hacked = hackTxt;
		}
		SpannableString value = SpannableString.valueOf(hacked);
		Matcher localMatcher = EMOTION_URL.matcher(value);
		while (localMatcher.find()) {
			localMatcher.start();
			localMatcher.end();
		}
	    return value;
	}

	/**
	 * 剪切板内容
	 * 
	 * @param context
	 * @return
	 */
	public static String paste(Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return cmb.getText().toString().trim();
	}
}
