package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.SmileUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the face panel: SmileUtils2.NUM faces in the order of the face map, then backspace.
 */
public class FaceAdapter extends BaseAdapter {

	private final Context context;
	private final List<Integer> faces = new ArrayList<Integer>();

	public FaceAdapter(Context context, int page) {
		this.context = context;
		List<Integer> all = new ArrayList<Integer>(SmileUtils2.getFaceMap().values());
		for (int i = page * SmileUtils2.NUM; i < Math.min(all.size(), (page + 1) * SmileUtils2.NUM); i++) {
			faces.add(all.get(i));
		}
	}

	@Override
	public int getCount() {
		return SmileUtils2.NUM + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < faces.size() ? faces.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_face, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.item_face_image);
		if (position == SmileUtils2.NUM) {
			image.setImageResource(R.drawable.face_delete);
		} else if (position < faces.size()) {
			image.setImageResource(faces.get(position));
		} else {
			image.setImageDrawable(null);
		}
		return convertView;
	}
}
