/*
 * Fills a grid with tag names and keeps one selected flag for every entry except the last. The
 * last entry may be the "添加标签" add cell. getView styles a cell as selected, unselected or add, and
 * hides cells from position 11 on. changeState toggles a flag, addTab inserts a selected flag at
 * the front, and update swaps in a new list and rebuilds every flag as selected; each of these
 * then refreshes the grid. Example: four entries ending in "添加标签" give three true flags, so
 * positions 0 to 2 look selected and position 3 gets the add style.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;

import java.util.List;
import java.util.Vector;

public class TabGridViewAdapter extends MyBaseAdapter<String, GridView> {

	/**
	 * Also supplies the context that getView uses to look up colors.
	 */
	private LayoutInflater layoutInflater;
	private List<String> list;
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	

	public TabGridViewAdapter(GridView gridview,
			Context context, List<String> list) {
		super(context, list);
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		//以下定义默认选中项目
		for (int i = 0; i < list.size()-1; i++)
		{
			// One flag per entry except the last; for example, 4 entries give 3 flags. An empty
			// list gives none, since the loop bound is -1.
			mImage_bs.add(true);
		}
	}
	//为点添加增加更改方法
	
	public void addTab(){
		// Inserts a selected flag at index 0, which moves every existing flag one position later.
		mImage_bs.add(0, true);
		notifyDataSetChanged();
	}
	
	//为标签管理更新数据
	public void update(List<String> list){
		this.list = list;				
		// Flags are rebuilt from scratch as all selected, so earlier toggles are discarded.
		mImage_bs.clear();
		for(int i=0;i<list.size()-1;i++){
			mImage_bs.add(true);
		}		
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.gridview_item_tab, null);
			viewHolder.tv_tab_name = (TextView) convertView
					.findViewById(R.id.tv_tab_name);
			viewHolder.lin = (LinearLayout) convertView
					.findViewById(R.id.tv_tab_add);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Positions from 11 on hide their container, so only positions 0 to 10 show a tab.
		if(position>10){
			viewHolder.lin.setVisibility(View.GONE);
		}else{
			viewHolder.lin.setVisibility(View.VISIBLE);
			viewHolder.tv_tab_name.setText(list.get(position)+"");			
		//改造选择状态，只改变文字和背景
			if((list.size()-1)==position && list.get(position).equals("添加标签")){
				viewHolder.tv_tab_name.setBackgroundResource(R.drawable.bg_button_type_false);
				viewHolder.tv_tab_name.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.dian_bg_btncolor));
			}else{
				// Flags cover only the first list.size()-1 entries; a position without a flag
				// shows as unselected.
				if (position < mImage_bs.size() && mImage_bs.elementAt(position) == true)
				{
					viewHolder.tv_tab_name.setBackgroundResource(R.drawable.bg_button_type_true);
					viewHolder.tv_tab_name.setTextColor(Color.WHITE);
					
				}else{
					viewHolder.tv_tab_name.setBackgroundResource(R.drawable.bg_button_type_false);
					viewHolder.tv_tab_name.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.dian_bg_btncolor));

				}
			}
			
		}


		return convertView;
	}

	/**
	 * Filled with findViewById rather than injection.
	 */
	class ViewHolder {
		private TextView tv_tab_name;
		private LinearLayout lin;
	}
	/**
	 * 获取项的id绑定状态
	 */
	public Vector<Boolean> getChecked()
	{
		return mImage_bs;
	}

	/**
	 * 设置项的id绑定状态
	 */
	public void changeState(int position)
	{
		// The position must be below the flag count, which excludes the last entry. Otherwise
		// elementAt throws ArrayIndexOutOfBoundsException.
		mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		
		notifyDataSetChanged();
	}

}
