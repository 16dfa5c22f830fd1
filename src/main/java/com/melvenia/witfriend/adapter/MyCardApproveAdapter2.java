/*
 * Renders a list of key/value items as rows, each with a caption and a value field. getView reuses
 * a recycled row when one is passed in. Otherwise it inflates the row layout, lets the xUtils
 * injector fill a ViewHolder, and stores that holder as the row's tag. Known keys are mapped to
 * fixed Chinese captions, and any other key is shown as it is.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selnoren.common.util.Item;

import java.util.List;

public class MyCardApproveAdapter2 extends MyBaseAdapter<Item,ListView>{

	private Context context;
	/**
	 * Kept so that getView can read the item for each position. It is the same list that is handed
	 * to the base class.
	 */
	private List<Item> list;
	
	public MyCardApproveAdapter2(Context context, List<Item> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// A null convertView means no recycled row is available. The holder is created once per
		// inflated row and is then reached through the tag on later binds.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_cardapprove, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		Item work = list.get(position);
		String key = work.getKey();
		// The key must be non-null, since equals is called on it. Matching is exact and
		// case-sensitive.
		if(key.equals("name")){
			viewHolder.card_approve_name.setText("姓名:");
		}else if(key.equals("last_name")){
			viewHolder.card_approve_name.setText("姓:");
		}else if(key.equals("first_name")){
			viewHolder.card_approve_name.setText("名:");
		}else if(key.equals("address")){
			viewHolder.card_approve_name.setText("地址:");
		}else if(key.equals("postcode")){
			viewHolder.card_approve_name.setText("邮编:");
		}else if(key.equals("worktel")){
			viewHolder.card_approve_name.setText("工作电话:");
		}else if(key.equals("mobile")){
			viewHolder.card_approve_name.setText("手机:");
		}else if(key.equals("company")){
			viewHolder.card_approve_name.setText("公司:");
		}else if(key.equals("fax")){
			viewHolder.card_approve_name.setText("传真:");
		}else if(key.equals("email")){
			viewHolder.card_approve_name.setText("电邮:");
		}else if(key.equals("web")){
			viewHolder.card_approve_name.setText("网址:");
		}else if(key.equals("note")){
			viewHolder.card_approve_name.setText("便签:");
		}else if(key.equals("jobtitle")){
			viewHolder.card_approve_name.setText("职务:");
		}else if(key.equals("qq")){
			viewHolder.card_approve_name.setText("QQ:");
		}else if(key.equals("size")){
			viewHolder.card_approve_name.setText("标尺:");
		}else if(key.equals("hometel")){
			viewHolder.card_approve_name.setText("家庭电话:");
		}else{
			// A key with no caption, for example "birthday", is shown raw with no colon appended.
			viewHolder.card_approve_name.setText(key);
		}
		// The value is put into an EditText, so the row's value can be edited. Every bind
		// overwrites it, whether the row is new or recycled.
		viewHolder.card_approve_detail.setText(work.getValue());
		
		return convertView;
	}
	
	static class ViewHolder{
        @ViewInject(R.id.card_approve_name)
        TextView card_approve_name;
        @ViewInject(R.id.card_approve_detail)
        EditText card_approve_detail;
    }
}
