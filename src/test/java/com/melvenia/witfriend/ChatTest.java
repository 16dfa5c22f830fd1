package com.melvenia.witfriend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.melvenia.witfriend.activity.LaunchVideo_Activity;
import com.melvenia.witfriend.activity.SelectContactor_Activity;
import com.melvenia.witfriend.demain.PhoneInfo;
import com.melvenia.witfriend.server.Meetings;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.PhoneDBManger;
import com.melvenia.witfriend.util.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestCase {

	private static final String MEETING_CLIENT = "com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity";

	/** A launches a meeting with B from the chat tab and is taken into its room. */
	@Test
	public void launchAMeetingWithAFriend() throws Exception {
		String a = register("13800010001", "李雷", "secret1");
		String b = register("13800010002", "韩梅梅", "secret1");
		server.store().befriend(a, b);
		MainActivity main = meetingPage(a).get();
		click(main, R.id.bt_fragmentmeeting_lauchvideo);
		LaunchVideo_Activity launch = next(main, LaunchVideo_Activity.class);
		type(launch, R.id.tv_videoname, "季度会");
		type(launch, R.id.tv_theme, "预算");
		pickTime(launch, R.id.tv_starttime, 10);
		pickTime(launch, R.id.tv_stoptime, 11);
		click(launch, R.id.bt_lauchvideo);
		SelectContactor_Activity select = next(launch, SelectContactor_Activity.class);
		ListView people = (ListView) select.findViewById(R.id.list);
		waitFor(shows(people, "韩梅梅"));
		shadowOf(people).performItemClick(0);
		click(select, R.id.register_text_confirm);

		Intent room = started(select);
		Meetings.Meeting m = meetingOf(a);
		assertEquals("季度会", m.meetingName);
		assertEquals(Arrays.asList(b), Arrays.asList(m.invited.toArray()));
		assertEquals(MEETING_CLIENT, room.getComponent().getClassName());
		assertEquals(m.roomId, param(room, "roomid"));
		assertEquals(m.classPwd, param(room, "classpwd"));
		assertTrue(select.isFinishing());
	}

	/** B finds the meeting A invited them to in the joined list and enters its room. */
	@Test
	public void invitedFriendEntersAMeetingFromTheJoinedList() throws Exception {
		String a = register("13800020001", "李雷", "secret1");
		String b = register("13800020002", "韩梅梅", "secret1");
		Meetings.Meeting m;
		synchronized (server.store()) {
			m = Meetings.launch(server.store(), a, "季度会", "预算", tomorrow(10), tomorrow(11), "", Arrays.asList(b));
		}
		MainActivity main = meetingPage(b).get();
		click(main, R.id.rb_one);
		View joined = main.findViewById(R.id.list_yc_explv);
		waitFor(shows(joined, "季度会"));
		assertTrue(texts(joined).contains("李雷"));
		find(joined, "立即参加").performClick();

		Intent room = started(main);
		assertEquals(MEETING_CLIENT, room.getComponent().getClassName());
		assertEquals(m.roomId, param(room, "roomid"));
		assertEquals(m.classPwd, param(room, "classpwd"));
		assertEquals(b, param(room, "username"));
	}

	/** A message typed in a conversation opened from the list shows in the list, under the friend's name. */
	@Test
	public void typedMessageShowsInTheConversationList() throws Exception {
		String a = register("13800030001", "李雷", "secret1");
		String b = register("13800030002", "韩梅梅", "secret1");
		new PhoneDBManger(RuntimeEnvironment.getApplication()).insertInfo(Arrays.asList(
				GsonTools.gson2Bean(server.store().user(b).phoneInfo().toString(), PhoneInfo.class)));
		EMChatManager.getInstance().getConversation("13800030002").addMessage(new EMMessage("13800030002", "在吗"));
		logIn(a);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		click(main, R.id.main_tab_2);
		ListView list = (ListView) main.findViewById(R.id.chat_history_list);
		waitFor(shows(list, "在吗"));
		assertTrue(texts(list).contains("韩梅梅"));
		for (int i = 0; i < list.getCount(); i++) {
			if (((EMConversation) list.getItemAtPosition(i)).getUserName().equals("13800030002")) {
				shadowOf(list).performItemClick(i);
			}
		}
		ChatActivity chat = next(main, ChatActivity.class);
		assertEquals("韩梅梅", ((TextView) chat.findViewById(R.id.register_text_top)).getText().toString());
		type(chat, R.id.chat_edit, "明天见");
		click(chat, R.id.chat_send);
		click(chat, R.id.register_button_top);
		controller.pause().resume();
		waitFor(shows(list, "明天见"));
	}

	/** Launching is refused without friends, without a meeting name and without a participant. */
	@Test
	public void launchRefusals() throws Exception {
		String loner = register("13800050001", "赵六", "secret1");
		MainActivity main = meetingPage(loner).get();
		click(main, R.id.bt_fragmentmeeting_lauchvideo);
		waitForToast("您还没有好友，无法发起视频会议");
		assertNull(shadowOf(main).getNextStartedActivity());

		String a = register("13800050002", "李雷", "secret1");
		server.store().befriend(a, register("13800050003", "韩梅梅", "secret1"));
		main = meetingPage(a).get();
		click(main, R.id.bt_fragmentmeeting_lauchvideo);
		LaunchVideo_Activity launch = next(main, LaunchVideo_Activity.class);
		type(launch, R.id.tv_theme, "预算");
		pickTime(launch, R.id.tv_starttime, 10);
		pickTime(launch, R.id.tv_stoptime, 11);
		click(launch, R.id.bt_lauchvideo);
		assertEquals("视频名称不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launch).getNextStartedActivity());

		type(launch, R.id.tv_videoname, "季度会");
		click(launch, R.id.bt_lauchvideo);
		SelectContactor_Activity select = next(launch, SelectContactor_Activity.class);
		waitFor(shows(select.findViewById(R.id.list), "韩梅梅"));
		click(select, R.id.register_text_confirm);
		assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
		assertNull(meetingOf(a));
	}

	/** Logged in as LoginActivity leaves it, on the meeting page of the chat tab. */
	private static ActivityController<MainActivity> meetingPage(String userId) {
		logIn(userId);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		click(controller.get(), R.id.main_tab_2);
		click(controller.get(), R.id.text2);
		return controller;
	}

	private static void logIn(String userId) {
		Context app = RuntimeEnvironment.getApplication();
		SharePrefUtil.saveString(app, "userId", userId);
		SharePrefUtil.saveString(app, "realName", server.store().user(userId).realName);
		SharePrefUtil.saveString(app, "phone", server.store().user(userId).phone);
		SharePrefUtil.saveString(app, "account", server.store().user(userId).phone);
	}

	/** Picks tomorrow at the hour in the date-time dialog the view opens. */
	private static void pickTime(Activity a, int id, int hour) {
		click(a, id);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View content = dialog.getWindow().getDecorView();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		((DatePicker) find(content, DatePicker.class)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) find(content, TimePicker.class);
		time.setCurrentHour(hour);
		time.setCurrentMinute(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Meetings.Meeting meetingOf(String launcherId) {
		for (Meetings.Meeting m : Meetings.data(server.store()).meetings) {
			if (m.launcherId.equals(launcherId)) {
				return m;
			}
		}
		return null;
	}

	private static String tomorrow(int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		return String.format("%tF %02d:00:00", c, hour);
	}

	private static Callable<Boolean> shows(final View v, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return texts(v).contains(text);
			}
		};
	}

	/** The meeting client's Intent the activity starts. */
	private static Intent started(final Activity from) throws Exception {
		final Intent[] intent = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				intent[0] = shadowOf(from).getNextStartedActivity();
				return intent[0] != null;
			}
		});
		return intent[0];
	}

	/** A value of the liveuc: data Uri (name=value pairs joined by &). */
	private static String param(Intent intent, String name) {
		for (String pair : intent.getData().getSchemeSpecificPart().split("&")) {
			if (pair.startsWith(name + "=")) {
				return Uri.decode(pair.substring(name.length() + 1));
			}
		}
		return null;
	}

	private static View find(View v, Object textOrClass) {
		if (textOrClass instanceof Class && ((Class<?>) textOrClass).isInstance(v)
				|| v instanceof TextView && textOrClass.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), textOrClass);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
