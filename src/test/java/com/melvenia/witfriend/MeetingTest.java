package com.melvenia.witfriend;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.Line_width_set_Dlg;
import com.gallelor.android.ActiveMeeting7.Login1Activity;
import com.gallelor.android.util.ResourceUtil;
import com.melvenia.witfriend.server.MeetingInvite;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeetingTest extends AppTestCase {

	/** A logged-in user on the main screen enters a meeting room through the meeting client. */
	private ActiveMeeting7Activity enter(String userId, String roomId, String classPwd) throws Exception {
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "userId", userId);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CommonUtil.joinMeeting(main, userId, "123456", roomId, classPwd);
		ActiveMeeting7Activity meeting = next(main, ActiveMeeting7Activity.class);
		final Login1Activity login = next(meeting, Login1Activity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		shadowOf(meeting).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		return meeting;
	}

	private static View view(ActiveMeeting7Activity a, Dialog d, String name) {
		int id = ResourceUtil.getId(a, name);
		return d == null ? a.findViewById(id) : d.findViewById(id);
	}

	/** The user grid once it lists the given number of users. */
	private static Dialog grid(final ActiveMeeting7Activity a, final int users) throws Exception {
		view(a, null, "all_menu_attendees").performClick();
		final Dialog grid = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((GridView) view(a, grid, "gridview_meetingid")).getAdapter().getCount() == users;
			}
		});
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
}
