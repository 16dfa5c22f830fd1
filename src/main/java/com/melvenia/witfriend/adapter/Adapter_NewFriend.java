/*
 * Lists incoming requests and words each one by its numeric type: 1 shows a remark, 2 an
 * introduction request, 3 a group invitation and 4 a recommendation. The agree and ignore buttons
 * report the decision, the row position and the type to the FriendState callback. They then store
 * a result label for that request object, so a rebound row shows the label instead of the buttons.
 * setFriendState has to be called before any button is pressed, because the listeners call
 * mFriendState directly. Group-invitation text is built on a background thread and posted back to
 * the row.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.NewFreind;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.util.PhoneDBManger;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Adapter_NewFriend extends MyBaseAdapter<NewFreind, ListView> {

	/**
	 * status is true for agree and false for ignore. type is the request's type as parsed in
	 * getView.
	 */
	public interface FriendState {
		public void state(boolean status, int position, int type);

	}

	private Context context;
	private List<NewFreind> friends;

	private FriendState mFriendState;

	// Result label for each request the user has already handled.
	private final Map<NewFreind, String> handled = new IdentityHashMap<NewFreind, String>();

	public Adapter_NewFriend(Context context, List<NewFreind> friends) {
		super(context, friends);
		this.context = context;
		this.friends = friends;
		// Logs the whole list and its size once per construction.
		LogUtils.d("friends=" + friends.toString());
		LogUtils.d("friends.size()=" + friends.size());
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_newfriend)
		ImageView image;
		@ViewInject(R.id.txt_newfriend_name)
		TextView tv_name;
		@ViewInject(R.id.txt_newfriend_fujia)
		TextView tv_fujia;
		@ViewInject(R.id.txt_newfriend_position)
		TextView tv_position;
		@ViewInject(R.id.bt_agree)
		Button bt_agree;
		@ViewInject(R.id.bt_ignore)
		Button bt_igore;
		@ViewInject(R.id.txt_newfriend_bt)
		TextView tv_bt;

	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_newfriend, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(friends.get(position).getSendUserName());
		viewHolder.tv_position.setText(friends.get(position).getCompany() + "-"
				+ friends.get(position).getPosition());
		IonUtils.loadImageView(context, friends.get(position).getSendHeadUrl(),
				viewHolder.image, R.drawable.head);
		final ViewHolder holder = viewHolder;
		// The lookup is by object identity, so an equal but distinct request object, such as one
		// from a reloaded list, counts as unhandled. Both visibility states are set on every bind
		// because rows are recycled.
		String done = handled.get(friends.get(position));
		viewHolder.bt_agree.setVisibility(done == null ? View.VISIBLE : View.GONE);
		viewHolder.bt_igore.setVisibility(done == null ? View.VISIBLE : View.GONE);
		viewHolder.tv_bt.setVisibility(done == null ? View.GONE : View.VISIBLE);
		if (done != null) {
			viewHolder.tv_bt.setText(done);
		}
		// The type must parse as an integer, otherwise getView throws.
		final int state = Integer.parseInt(friends.get(position).getType());
		// Tags the text view with the request it currently shows, so the group-invitation thread
		// can tell whether the row has been rebound.
		viewHolder.tv_fujia.setTag(friends.get(position));
		LogUtils.d("state=" + state);
		// Types other than 1 to 4 set no text.
		switch (state) {
		case 1:
			viewHolder.tv_fujia.setText("附加信息："
					+ friends.get(position).getRemark());
			break;
		case 2:
			viewHolder.tv_fujia.setText(""
					+ friends.get(position).getSendUserName() + "请求您引荐好友"
					+ "“"
					+ friends.get(position).getReceiveUserName()
					+ "”");
			break;
		case 3:
			// The group is fetched through EMGroupManager off the UI thread each time this row is
			// bound; the text is set if the row still shows this request. On EaseMobException,
			// the trace is printed and tv_fujia stays cleared.
			final TextView fujia = viewHolder.tv_fujia;
			final NewFreind request = friends.get(position);
			// Clearing the text first stops a recycled row from showing the previous request's
			// text while the lookup runs.
			fujia.setText("");
			new Thread() {
				@Override
				public void run() {
					String text = "";
					try {
						EMGroup group = EMGroupManager.getInstance().getGroupFromServer(
								request.getGroupId());
						// The owner's display name comes from the local contact database, looked
						// up by the group owner's user name.
						PhoneDBManger Phone = new PhoneDBManger(context);
						text = ""
								+ Phone.findInfoByUserName(group.getOwner())
										.getRealName() + "邀请您加入" + "“" + group.getGroupName() + "群"
								+ "”";
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					final String shown = text;
					fujia.post(new Runnable() {
						@Override
						public void run() {
							// The comparison uses the reference tagged at bind time. A row rebound
							// to another request in the meantime drops this result.
							if (fujia.getTag() == request) {
								fujia.setText(shown);
							}
						}
					});
				}
			}.start();
			break;
		case 4:
			viewHolder.tv_fujia.setText(""
					+ friends.get(position).getRecomendUserName()
					+ "为您推荐好友" + "“" + friends.get(position).getSendUserName()
					+ "”");
			break;
		default:
			break;
		}
		viewHolder.bt_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position and state are captured when the row is bound. The callback runs before
				// the result is recorded.
				mFriendState.state(true, position, state);
				// Keyed by the request object, so scrolling away and back still shows "已同意".
				handled.put(friends.get(position), "已同意");
				LogUtils.d("state=" + state+"******");
				// The holder is updated directly so the row changes at once without a rebind.
				holder.bt_agree.setVisibility(View.GONE);
				holder.bt_igore.setVisibility(View.GONE);
				holder.tv_bt.setVisibility(View.VISIBLE);
				holder.tv_bt.setText("已同意");
				LogUtils.d("已同意");
			}
		});
		viewHolder.bt_igore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirrors the agree handler with false as the status and "已忽略" as the stored
				// label.
				mFriendState.state(false, position, state);
				handled.put(friends.get(position), "已忽略");
				LogUtils.d("state=" + state+"-------");
				holder.bt_agree.setVisibility(View.GONE);
				holder.bt_igore.setVisibility(View.GONE);
				holder.tv_bt.setVisibility(View.VISIBLE);
				holder.tv_bt.setText("已忽略");
				LogUtils.d("已忽略");
			}
		});
		return convertView;
	}

	public void setFriendState(FriendState mFriendState) {
		this.mFriendState = mFriendState;
	}

}
