/*
 * Lists groups, each showing a label and a member count such as "12人". When parentType is "1", the
 * type names "1.0", "2.0" and "3.0" are mapped to fixed friendship labels. Any other name, and
 * every name under other parent types, is shown as it is. Rows are recycled through an injected
 * ViewHolder kept in the view's tag.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.SelfGroup;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SelfGroupAdapter extends MyBaseAdapter<SelfGroup,ListView>{

	private Context context;
	private List<SelfGroup> list;
	/**
	 * Compared with "1" in getView to decide whether type names are mapped.
	 */
	private String parentType;

	public SelfGroupAdapter(Context context, String parentType, List<SelfGroup> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.parentType = parentType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.zhao_dricet_selfgroup_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SelfGroup selfGroup = list.get(position);
		// The type name must be non-null, since toString is called on it.
		String typeNmae = selfGroup.getTypeName().toString();
		// Both values are written to the debug log on every bind.
		LogUtils.d("typeNmae="+typeNmae);
		LogUtils.d("parentType="+parentType);
		// For parentType "1", the type name arrives as number text such as "2.0" and is mapped to
		// a fixed label. Any other value is shown as it is.
		if("1".equals(parentType)){
			if("1.0".equals(typeNmae)){
				viewHolder.tv.setText("初识好友");
			}
			else if("2.0".equals(typeNmae)){
				viewHolder.tv.setText("相识好友");
			}
			else if("3.0".equals(typeNmae)){
				viewHolder.tv.setText("熟识好友");
			}
			else{
				viewHolder.tv.setText(typeNmae);
			}
			
		}else{
			viewHolder.tv.setText(typeNmae);
		}
		
		// The count is followed by 人; for example, a sum of 12 shows as "12人".
		viewHolder.sum.setText(selfGroup.getTypeSum()+"人");
		
		return convertView;
	}
	
	static class ViewHolder{	
		@ViewInject(R.id.zhao_direct_selfgroup_text)
		TextView tv;
		@ViewInject(R.id.zhao_direct_selfgroup_num)
		TextView sum;
	}

}
