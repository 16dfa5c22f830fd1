/*
 * Renders each comment in a single TextView. The body has its quoted bracket tokens unwrapped, the
 * sender and optional receiver names are coloured, and the result goes through SmileUtils2 for
 * emoticon substitution. changeColor reads the sendName and receiveName fields set by getView for
 * the current row, so it is only valid right after getView assigns them.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Comment;
import com.melvenia.witfriend.util.SmileUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommentAdapter extends MyBaseAdapter<Comment, ListView> {

	private Context context;
	/**
	 * These are per-row scratch values that getView overwrites on every bind and that changeColor
	 * reads to place its spans.
	 */
	private String receiveName;
	private String sendName;
	private String commentComtent;

	public CommentAdapter(Context context, List<Comment> comList) {
		super(context, comList);
		this.context = context;
		SmileUtils2.init();

	}

	static class ViewHolder {
		@ViewInject(R.id.quan_detail_comment_item)
		TextView tv;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.quan_detail_commen_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Comment comment = list.get(position);
		sendName = comment.getSendName();
		receiveName = comment.getReceiveName();
		// Removes the quote marks around bracket tokens, so "\"[x]\"" becomes "[x]". Content must
		// be non-null.
		commentComtent = comment.getContent().replace("\"[", "[");
		commentComtent = commentComtent.replace("]\"", "]");
		// With no receiver, the text is "sender: content"; with both names, it is
		// "sender回复receiver: content". If the sender is empty, only the content is shown.
		if (TextUtils.isEmpty(receiveName)
				&& (sendName != null && sendName.length() != 0)) {
			String text = sendName + ": "
					+ commentComtent;
			LogUtils.d("length1=" + sendName.length());
			changeColor(viewHolder.tv, text, 0, sendName.length());
		}else if ((sendName != null && sendName.length() != 0)&&(receiveName != null&&receiveName.length() != 0)) {
			String text = sendName + "回复" + receiveName
					+ ": " + commentComtent;
			changeColor(viewHolder.tv, text, 0, sendName.length());
		} else {
			// An empty sender shows the body as plain text, with no colour and no emoticon
			// processing.
			viewHolder.tv.setText(commentComtent);
		}
		return convertView;
	}
public void changeColor(TextView textView,String str,int start,int end){
	SpannableStringBuilder word = new SpannableStringBuilder();
	word.append(str);
	int color = context.getResources().getColor(R.color.comment_textcolor);
	// Colours the sender name. For "Tom: hi" with end 3, the span covers "Tom".
	word.setSpan(new ForegroundColorSpan(color), start,
			end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	LogUtils.d("start=" + start);
	LogUtils.d("end=" + end);
	if ((receiveName != null&&receiveName.length() != 0)) {
		// The 2 skips the two characters of "回复". For "Tom回复Jo: hi", the span starts at 3 + 2 = 5
		// and ends at 7, covering "Jo".
		int satrtNum = start + sendName.length() + 2;
		int endNum = satrtNum + receiveName.length();

		word.setSpan(new ForegroundColorSpan(color),
				satrtNum, endNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	// Emoticon substitution runs on the builder that already carries the colour spans.
	Spannable span = SmileUtils2.getSmiledText(context, word);
	textView.setText(span);
	LogUtils.d("word="+word);
	LogUtils.d("span="+span);
}
}
