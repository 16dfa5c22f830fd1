package com.melvenia.witfriend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.CallPhoneActivity;
import com.gallelor.android.ActiveMeeting7.InviteActivityInput;
import com.gallelor.android.ActiveMeeting7.Line_width_set_Dlg;
import com.gallelor.android.ActiveMeeting7.Login1Activity;
import com.gallelor.android.ActiveMeeting7.SplashActivity;
import com.gallelor.android.util.ResourceUtil;
import com.melvenia.witfriend.server.MeetingInvite;
import com.melvenia.witfriend.server.Meetings;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeetingTest extends AppTestCase {

	/** A logged-in user on the main screen enters a meeting room through the meeting client. */
	private ActiveMeeting7Activity enter(String userId, String roomId, String classPwd) throws Exception {
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "userId", userId);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CommonUtil.joinMeeting(main, userId, "123456", roomId, classPwd);
		ActiveMeeting7Activity meeting = next(main, ActiveMeeting7Activity.class);
		return entered(meeting, next(meeting, Login1Activity.class));
	}

	/** The meeting screen once its login screen has entered a room. */
	private static ActiveMeeting7Activity entered(ActiveMeeting7Activity meeting, final Login1Activity login) throws Exception {
		waitFor(() -> login.isFinishing());
		shadowOf(meeting).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		return meeting;
	}

	/** The meeting client's start screen from its launcher entry: taps the button, opens the meeting screen. */
	private static ActiveMeeting7Activity fromStartScreen(int button, String text) throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).stream()
				.anyMatch(r -> r.activityInfo.name.equals(SplashActivity.class.getName())));
		SplashActivity start = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
		assertEquals(text, ((TextView) start.findViewById(button)).getText().toString());
		click(start, button);
		return next(start, ActiveMeeting7Activity.class);
	}

	private static View view(ActiveMeeting7Activity a, Dialog d, String name) {
		int id = ResourceUtil.getId(a, name);
		return d == null ? a.findViewById(id) : d.findViewById(id);
	}

	/** The user grid once it lists the given number of users. */
	private static Dialog grid(final ActiveMeeting7Activity a, final int users) throws Exception {
		view(a, null, "all_menu_attendees").performClick();
		final Dialog grid = ShadowDialog.getLatestDialog();
		waitFor(() -> ((GridView) view(a, grid, "gridview_meetingid")).getAdapter().getCount() == users);
		return grid;
	}

	@Test
	public void userJoinsTheRoomWithItsClassPasswordAndSeesThemselfInTheGrid() throws Exception {
		String me = register("13900000001", "李会", "secret1");
		MeetingInvite.addRoom(server.store(), "5101", "周会", "pw5101", me);
		ActiveMeeting7Activity meeting = enter(me, "5101", "pw5101");
		assertEquals("周会", ((TextView) view(meeting, null, "meeting_room_name")).getText().toString());

		Dialog grid = grid(meeting, 1);
		GridView users = (GridView) view(meeting, grid, "gridview_meetingid");
		View row = users.getAdapter().getView(0, null, users);
		assertEquals(me, ((TextView) row.findViewById(ResourceUtil.getId(meeting, "userName"))).getText().toString());
		assertEquals(0xFFFF0000, ((TextView) row.findViewById(ResourceUtil.getId(meeting, "userName"))).getCurrentTextColor());
		assertEquals("在线人数：1", ((TextView) view(meeting, grid, "tvCount")).getText().toString());
		meeting.exit();
	}

	@Test
	public void handUpShowsOnTheGridAndTheLineWidthSetIsTheWhiteboards() throws Exception {
		String me = register("13900000002", "王会", "secret1");
		MeetingInvite.addRoom(server.store(), "5102", "例会", "pw5102", me);
		final ActiveMeeting7Activity meeting = enter(me, "5102", "pw5102");
		final Dialog grid = grid(meeting, 1);
		final GridView users = (GridView) view(meeting, grid, "gridview_meetingid");
		final int hand = ResourceUtil.getId(meeting, "imageHand");
		assertEquals(View.GONE, users.getAdapter().getView(0, null, users).findViewById(hand).getVisibility());

		view(meeting, null, "all_menu_electronic_hands").performClick();
		waitFor(() -> users.getAdapter().getView(0, null, users).findViewById(hand).getVisibility() == View.VISIBLE);

		view(meeting, null, "meeting_line_width").performClick();
		Line_width_set_Dlg width = (Line_width_set_Dlg) ShadowDialog.getLatestDialog();
		width.edit_width.setText("7");
		width.line_set_ok.performClick();
		view(meeting, null, "meeting_line_width").performClick();
		assertEquals("7", ((Line_width_set_Dlg) ShadowDialog.getLatestDialog()).edit_width.getText().toString());
		meeting.exit();
	}

	@Test
	public void aWrongClassPasswordIsRefused() throws Exception {
		String me = register("13900000003", "赵会", "secret1");
		MeetingInvite.addRoom(server.store(), "5103", "晨会", "right", me);
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "userId", me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CommonUtil.joinMeeting(main, me, "123456", "5103", "wrong");
		ActiveMeeting7Activity meeting = next(main, ActiveMeeting7Activity.class);
		Login1Activity login = next(meeting, Login1Activity.class);
		waitForToast("没有可登录的会议室");
		List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown.toString(), shown.get(0).startsWith("没有可登陆的会议室"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(login.isFinishing() && meeting.isFinishing());
	}

	/** Taps a room of the list and answers its password dialog. */
	private static void choose(ListView list, View row, String password) {
		list.performItemClick(row, list.getPositionForView(row), 0);
		Login1Activity.editPwd.setText(password);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void chooseRoomListsTheEnginesRoomsAndEntersTheChosenOneWithItsPassword() throws Exception {
		String host = register("13900000007", "郑会", "secret1");
		MeetingInvite.addRoom(server.store(), "5107", "甲会", "pw5107", host);
		MeetingInvite.addRoom(server.store(), "5108", "乙会", "pw5108", host);
		ActiveMeeting7Activity meeting = fromStartScreen(R.id.context_contact_copy, "选择会议室");
		final Login1Activity login = next(meeting, Login1Activity.class);
		final ListView list = (ListView) login.findViewById(ResourceUtil.getId(login, "listMeeting"));
		waitFor(() -> list.getAdapter() != null);
		int first = 0;
		while (!texts(list.getAdapter().getView(first, null, list)).contains("甲会")) {
			first++;
		}
		list.setSelection(first);
		waitFor(() -> texts(login.getWindow().getDecorView()).containsAll(Arrays.asList("甲会", "乙会")));
		View row = list.getChildAt(first + 1 - list.getFirstVisiblePosition());
		assertEquals("乙会", texts(row).get(0));
		// nothing drawn over the list hides the row
		Rect shown = new Rect();
		Rect cover = new Rect();
		assertTrue(row.getGlobalVisibleRect(shown));
		assertFalse(login.findViewById(ResourceUtil.getId(login, "login_layout_main1")).getGlobalVisibleRect(cover)
				&& Rect.intersects(shown, cover));

		choose(list, row, "");
		waitForToast("密码不能为空");
		choose(list, row, "wrong");
		waitForToast("会议室密码错误");
		assertFalse(login.isFinishing());
		choose(list, row, "pw5108");
		entered(meeting, login);
		assertEquals("乙会", ((TextView) view(meeting, null, "meeting_room_name")).getText().toString());
		meeting.exit();
	}

	@Test
	public void enterRoomEntersRoom1990AsTheStartScreensUser() throws Exception {
		ActiveMeeting7Activity meeting = fromStartScreen(R.id.account_info, "进入会议室");
		entered(meeting, next(meeting, Login1Activity.class));
		assertEquals("会议室1990", ((TextView) view(meeting, null, "meeting_room_name")).getText().toString());
		GridView users = (GridView) view(meeting, grid(meeting, 1), "gridview_meetingid");
		assertEquals("guest303", ((TextView) users.getAdapter().getView(0, null, users)
				.findViewById(ResourceUtil.getId(meeting, "userName"))).getText().toString());
		meeting.exit();
	}

	/** The invite screen, opened from the user grid's invite button, once its contacts are loaded. */
	private static InviteActivityInput inviteScreen(ActiveMeeting7Activity meeting) throws Exception {
		Dialog grid = grid(meeting, 1);
		view(meeting, grid, "adduser").performClick();
		final InviteActivityInput invite = next(meeting, InviteActivityInput.class);
		waitFor(() -> invite.m_ExpandableListView.getExpandableListAdapter() != null
				|| invite.m_ExpandableListView.getVisibility() == View.GONE);
		return invite;
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void anInvitationToAFriendAndATypedNumberReachesTheInvitedUsers() throws Exception {
		String me = register("13900000004", "孙会", "secret1");
		String friend = register("13900000014", "钱友", "secret1");
		String other = register("13900000024", "周友", "secret1");
		server.store().befriend(me, friend);
		Meetings.Meeting meeting;
		synchronized (server.store()) {
			meeting = Meetings.launch(server.store(), me, "季会", "", "2026-01-01 09:00:00", "2099-01-01 09:00:00", "",
					Collections.<String>emptyList());
		}
		InviteActivityInput invite = inviteScreen(enter(me, meeting.roomId, meeting.classPwd));
		ExpandableListView contacts = invite.m_ExpandableListView;
		assertEquals("钱友", ((TextView) contacts.getExpandableListAdapter().getChildView(0, 0, false, null, contacts)
				.findViewById(ResourceUtil.getId(invite, "group_list_item_name"))).getText().toString());

		contacts.performItemClick(null, 1, 0);
		type(invite, ResourceUtil.getId(invite, "login_et_username_input"), "13900000024");
		click(invite, ResourceUtil.getId(invite, "add_phone_id"));
		assertEquals(2, invite.m_ListView_TelPhone.getAdapter().getCount());
		click(invite, ResourceUtil.getId(invite, "but_join_join_input"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "邀请已发送".equals(dialogMessage()));
		// the invited users now have the meeting in their joined list
		assertEquals(new HashSet<String>(Arrays.asList(friend, other)), meeting.invited);
	}

	@Test
	public void shortNumbersAndRoomsThePlatformDoesNotHoldAreRefused() throws Exception {
		InviteActivityInput invite = inviteScreen(enter("777", "5105", ""));
		assertEquals(View.GONE, invite.m_ExpandableListView.getVisibility());

		type(invite, ResourceUtil.getId(invite, "login_et_username_input"), "1390000002");
		click(invite, ResourceUtil.getId(invite, "add_phone_id"));
		assertEquals("请输入正确的手机号码", dialogMessage());
		assertEquals(0, invite.m_ListView_TelPhone.getAdapter().getCount());

		type(invite, ResourceUtil.getId(invite, "login_et_username_input"), "13900000025");
		click(invite, ResourceUtil.getId(invite, "add_phone_id"));
		click(invite, ResourceUtil.getId(invite, "but_join_join_input"));
		waitFor(() -> "会议室不存在".equals(dialogMessage()));
		assertFalse(MeetingInvite.data(server.store()).invitations.stream().anyMatch(i -> i.roomId.equals("5105")));
	}

	@Test
	public void aPhoneDialledIntoTheMeetingJoinsTheGrid() throws Exception {
		String me = register("13900000006", "吴会", "secret1");
		MeetingInvite.addRoom(server.store(), "5106", "电话会", "pw5106", me);
		ActiveMeeting7Activity meeting = enter(me, "5106", "pw5106");
		Dialog grid = grid(meeting, 1);
		view(meeting, grid, "adduserphone").performClick();
		CallPhoneActivity call = next(meeting, CallPhoneActivity.class);
		type(call, ResourceUtil.getId(call, "call_phone_editid"), "1390000");
		click(call, ResourceUtil.getId(call, "call_phone_id"));
		assertEquals("请输入正确的手机号码", dialogMessage());

		type(call, ResourceUtil.getId(call, "call_phone_editid"), "13900000031");
		click(call, ResourceUtil.getId(call, "call_phone_id"));
		assertTrue(call.isFinishing());
		GridView users = (GridView) view(meeting, grid(meeting, 2), "gridview_meetingid");
		assertEquals("013900000031", ((TextView) users.getAdapter().getView(1, null, users)
				.findViewById(ResourceUtil.getId(meeting, "userName"))).getText().toString());
		meeting.exit();
	}
}
