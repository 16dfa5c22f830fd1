package com.melvenia.witfriend;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.melvenia.witfriend.activity.CommonFriendActivity;
import com.melvenia.witfriend.activity.LoginActivity;
import com.melvenia.witfriend.activity.MyDetail_InviterActivity;
import com.melvenia.witfriend.activity.NewFriend_Activity;
import com.melvenia.witfriend.activity.SelectContactor_Activity;
import com.melvenia.witfriend.activity.UpdateContactActivity;
import com.melvenia.witfriend.activity.ZhaoAll_friendActivity;
import com.melvenia.witfriend.activity.ZhaoDetail_friendActivity;
import com.melvenia.witfriend.activity.ZhaoDirect_friendActivity;
import com.melvenia.witfriend.activity.ZhaoDirect_selfgroupActivity;
import com.melvenia.witfriend.activity.ZhaoForbidsayActivity;
import com.melvenia.witfriend.activity.ZhaoIndirect_friendActivity;
import com.melvenia.witfriend.activity.ZhaoReport_friendActivity;
import com.melvenia.witfriend.activity.ZhaoSelf_GroupingActivity;
import com.melvenia.witfriend.server.Relations;
import com.melvenia.witfriend.server.User;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Find friends and relations, from the first tab. */
public class ZhaoTest extends AppTestCase {

	/** Direct friends by name with their letters; a contact not on the app is invited, a friend opened. */
	@Test
	public void directFriendsByName() throws Exception {
		String a = register("13800100001", "安琪", "secret1");
		String b = register("13800100002", "白云", "secret1");
		server.store().befriend(a, b);
		upload(a, "丁一", "13900100009");
		MainActivity main = main(a);
		click(main, R.id.fragment1_direct);
		ZhaoDirect_friendActivity direct = next(main, ZhaoDirect_friendActivity.class);
		ListView list = (ListView) direct.findViewById(R.id.zhao_driect_select_xlv);
		waitFor(shows(list, "丁一"));
		assertTrue(texts(list).containsAll(Arrays.asList("B", "白云", "已加入智友汇", "D", "暂未加入智友汇")));

		tap(list, "丁一");
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gride_share));

		tap(list, "白云");
		assertEquals(b, next(direct, ZhaoDetail_friendActivity.class).getIntent().getStringExtra("userId"));
	}

	/** A contact not on the app is invited by SMS with the user's invite link. */
	@Test
	public void inviteBySmsCarriesTheInviteCode() throws Exception {
		String a = register("13800100051", "王五", "secret1");
		upload(a, "丁二", "13900100059");
		MainActivity main = main(a);
		click(main, R.id.fragment1_direct);
		ZhaoDirect_friendActivity direct = next(main, ZhaoDirect_friendActivity.class);
		ListView list = (ListView) direct.findViewById(R.id.zhao_driect_select_xlv);
		waitFor(shows(list, "丁二"));
		tap(list, "丁二");
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gride_share)).performItemClick(null, 4, 4);
		waitForToast("分享成功");

		Intent sms = shadowOf(direct.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String text = sms.getStringExtra("sms_body");
		assertTrue(text, text.startsWith("王五邀您使用企业家视频化商务社交平台——智友汇"));
		assertTrue(text, text.endsWith("/WitFriend/page/register_share.jsp?inviteCode=" + server.store().user(a).inviteCode));
	}

	/** The direct friends grouped by relation, then by company, and one group's members. */
	@Test
	public void autoGrouping() throws Exception {
		String a = register("13800200001", "安琪", "secret1");
		String b = register("13800200002", "白云", "secret1");
		String c = register("13800200003", "陈晨", "secret1");
		register("13800200004", "杜鹃", "secret1");
		server.store().user(b).company = "智联科技";
		server.store().befriend(a, b);
		server.store().befriend(a, c);
		upload(a, "陈晨", "13800200003", "杜鹃", "13800200004");
		MainActivity main = main(a);
		click(main, R.id.fragment1_direct);
		ZhaoDirect_friendActivity direct = next(main, ZhaoDirect_friendActivity.class);
		click(direct, R.id.zhao_direct_selfgroup);
		ZhaoSelf_GroupingActivity grouping = next(direct, ZhaoSelf_GroupingActivity.class);
		ListView groups = (ListView) grouping.findViewById(R.id.zhao_direct_selfgroup_lv);
		waitFor(shows(groups, "熟识好友"));
		assertEquals(Arrays.asList("初识好友", "1人", "相识好友", "1人", "熟识好友", "1人"), texts(groups));

		click(grouping, R.id.zhao_direct_selfgroup_company);
		waitFor(shows(groups, "智联科技"));
		tap(groups, "智联科技");
		ZhaoDirect_selfgroupActivity members = next(grouping, ZhaoDirect_selfgroupActivity.class);
		View list = members.findViewById(R.id.zhao_direct_selfgroup_detail_lv);
		waitFor(shows(list, "白云"));
		assertFalse(texts(list).contains("陈晨"));
	}

	/** Friends of friends, narrowed by a search and the company tab; a person found is opened. */
	@Test
	public void indirectFriendsByCompany() throws Exception {
		String a = register("13800300001", "安琪", "secret1");
		String b = register("13800300002", "白云", "secret1");
		String c = register("13800300003", "陈晨", "secret1");
		String d = register("13800300004", "杜鹃", "secret1");
		server.store().user(c).company = "智联科技";
		server.store().user(d).company = "远航金融";
		server.store().befriend(a, b);
		server.store().befriend(b, c);
		server.store().befriend(b, d);
		MainActivity main = main(a);
		click(main, R.id.fragment1_indirect);
		ZhaoIndirect_friendActivity indirect = next(main, ZhaoIndirect_friendActivity.class);
		ListView people = (ListView) indirect.findViewById(R.id.zhao_friend_info_lv);
		waitFor(shows(people, "杜鹃"));
		assertTrue(texts(people).containsAll(Arrays.asList("陈晨", "共同好友1人")));

		type(indirect, R.id.zhao_friend_select_edit, "陈"); // a search, then a pull to refresh keeps to it
		final Adapter all = people.getAdapter();
		click(indirect, R.id.zhao_friend_select_find);
		waitFor(() -> people.getAdapter() != all);
		final Adapter searched = people.getAdapter();
		people.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		people.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 200, 0));
		waitFor(() -> people.getAdapter() != searched);
		assertTrue(texts(people).contains("陈晨"));
		assertFalse(texts(people).contains("杜鹃"));

		click(indirect, R.id.zhao_friend_select_company);
		ListView choices = (ListView) indirect.findViewById(R.id.zhao_friend_condition_lv);
		waitFor(shows(choices, "智联科技"));
		assertFalse(texts(choices).contains("远航金融"));
		final Adapter before = people.getAdapter();
		tap(choices, "智联科技");
		waitFor(() -> people.getAdapter() != before);
		assertFalse(texts(people).contains("杜鹃"));
		tap(people, "陈晨");
		assertEquals(c, next(indirect, MyDetail_InviterActivity.class).getIntent().getStringExtra("inviteId"));
	}

	/** A friend's profile; chat with them. */
	@Test
	public void friendProfile() throws Exception {
		String a = register("13800400001", "安琪", "secret1");
		String b = register("13800400002", "白云", "secret1");
		server.store().user(b).company = "智联科技";
		server.store().befriend(a, b);
		ZhaoDetail_friendActivity detail = profileOf(a, "白云");
		waitFor(shows(detail.getWindow().getDecorView(), "智联科技"));
		assertEquals("白云", ((TextView) detail.findViewById(R.id.register_text_top)).getText().toString());
		click(detail, R.id.zhao_friend_sendinfo);
		ChatActivity chat = next(detail, ChatActivity.class);
		assertEquals("13800400002", chat.getIntent().getStringExtra("userId"));
	}

	/** A friend reported from their profile; a report without a reason is refused. */
	@Test
	public void reportAFriend() throws Exception {
		String a = register("13800500001", "安琪", "secret1");
		String b = register("13800500002", "白云", "secret1");
		server.store().befriend(a, b);
		ZhaoDetail_friendActivity detail = profileOf(a, "白云");
		click(detail, R.id.register_text_confirm);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_tv1).performClick();
		ZhaoReport_friendActivity report = next(detail, ZhaoReport_friendActivity.class);
		click(report, R.id.register_text_confirm);
		waitForToast("举报失败");
		assertTrue(Relations.reports(server.store()).isEmpty());
		click(report, R.id.register_text_confirm); // too soon: nothing is sent, and nothing waits
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Thread.sleep(2100);
		type(report, R.id.mine_detail_signature, "发广告");
		click(report, R.id.register_text_confirm);
		waitForToast("举报好友成功");
		assertEquals(Arrays.asList(a, b, "发广告"), Arrays.asList(Relations.reports(server.store()).get(0)));
		assertTrue(report.isFinishing());
	}

	/** A finds B by phone book, opens B's profile and asks to be friends. */
	@Test
	public void addAFriendFromTheirProfile() throws Exception {
		String a = register("13800600001", "安琪", "secret1");
		String b = register("13800600002", "白云", "secret1");
		upload(a, "白云", "13800600002");
		MainActivity main = main(a);
		click(main, R.id.fragment1_direct);
		ZhaoDirect_friendActivity direct = next(main, ZhaoDirect_friendActivity.class);
		ListView list = (ListView) direct.findViewById(R.id.zhao_driect_select_xlv);
		waitFor(shows(list, "白云"));
		tap(list, "白云");
		MyDetail_InviterActivity profile = next(direct, MyDetail_InviterActivity.class);
		waitFor(shows(profile.findViewById(R.id.register_text_top), "白云"));
		assertEquals("添加好友", ((TextView) profile.findViewById(R.id.mine_detail_inviter_addfriend)).getText());
		click(profile, R.id.mine_detail_inviter_addfriend);
		waitForToast("好友请求已发送给对方，正在等待对方同意");
		JSONObject request = post("/addview/getNewFriend.do", "userId=" + b).getJSONArray("list").getJSONObject(0);
		assertEquals(Arrays.asList("1", a, "我是安琪"),
				Arrays.asList(request.getString("type"), request.getString("sendId"), request.getString("remark")));
	}

	/** A friend's friend is reached only through an introduction by a common friend, the only one offered. */
	@Test
	public void aFriendsFriendIsIntroduced() throws Exception {
		String a = register("13800610001", "安琪", "secret1");
		String b = register("13800610002", "白云", "secret1");
		String c = register("13800610003", "陈晨", "secret1");
		String d = register("13800610004", "杜鹃", "secret1");
		server.store().befriend(a, b);
		server.store().befriend(b, c);
		server.store().befriend(a, d);
		MainActivity main = main(a);
		click(main, R.id.fragment1_indirect);
		ZhaoIndirect_friendActivity indirect = next(main, ZhaoIndirect_friendActivity.class);
		ListView people = (ListView) indirect.findViewById(R.id.zhao_friend_info_lv);
		waitFor(shows(people, "陈晨"));
		tap(people, "陈晨");
		MyDetail_InviterActivity profile = next(indirect, MyDetail_InviterActivity.class);
		click(profile, R.id.mine_detail_inviter_addfriend);
		waitFor(() -> "当前用户仅接受好友引荐，确认引荐？".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(SelectContactor_Activity.class.getName(), intent.getComponent().getClassName());
		assertEquals(c, intent.getStringExtra("friendId"));
		SelectContactor_Activity select = Robolectric.buildActivity(SelectContactor_Activity.class, intent).setup().get();
		ListView common = (ListView) select.findViewById(R.id.list);
		waitFor(shows(common, "白云"));
		assertEquals(1, common.getCount());
		shadowOf(common).performItemClick(0);
		click(select, R.id.register_text_confirm);
		waitForToast("引荐成功，等待好友引荐");
		assertTrue(select.isFinishing());
	}

	/** The friends A and a friend have in common, from the friend's profile. */
	@Test
	public void commonFriends() throws Exception {
		String a = register("13800700001", "安琪", "secret1");
		String b = register("13800700002", "白云", "secret1");
		String c = register("13800700003", "陈晨", "secret1");
		register("13800700004", "杜鹃", "secret1");
		server.store().befriend(a, b);
		server.store().befriend(a, c);
		server.store().befriend(b, c);
		server.store().befriend(b, server.store().userByPhone("13800700004").id);
		ZhaoDetail_friendActivity detail = profileOf(a, "白云");
		click(detail, R.id.mine_image_detail_commentfriend_rl);
		CommonFriendActivity common = next(detail, CommonFriendActivity.class);
		View list = common.findViewById(R.id.common_friend_lv);
		waitFor(shows(list, "陈晨"));
		assertEquals(Arrays.asList("C", "陈晨"), texts(list));
	}

	/** B agrees to the request A sent, and they are friends. */
	@Test
	public void agreeToAFriendRequest() throws Exception {
		String a = register("13800800001", "安琪", "secret1");
		String b = register("13800800002", "白云", "secret1");
		post("/relationFriend/addFriend.do", "userId=" + a, "friendId=" + b);
		NewFriend_Activity requests = newFriends(b);
		View list = requests.findViewById(R.id.lv_activity_newfriend);
		waitFor(shows(list, "附加信息：我是安琪"));
		row(list, "安琪").findViewById(R.id.bt_agree).performClick();
		waitFor(() -> server.store().areFriends(a, b));
		assertTrue(texts(list).contains("已同意"));
	}

	/** B, asked by C, introduces C to A, and A agrees; D's request to A is ignored. */
	@Test
	public void introductionAgreedAndRequestIgnored() throws Exception {
		String a = register("13800810001", "安琪", "secret1");
		String b = register("13800810002", "白云", "secret1");
		String c = register("13800810003", "陈晨", "secret1");
		String d = register("13800810004", "杜鹃", "secret1");
		server.store().befriend(a, b);
		server.store().befriend(b, c);
		post("/friendrelation/saveFriendrelationre.do", "sendId=" + c, "receiveId=" + a, "recommend=" + b);
		post("/relationFriend/addFriend.do", "userId=" + d, "friendId=" + a);
		View list = newFriends(b).findViewById(R.id.lv_activity_newfriend);
		waitFor(shows(list, "陈晨请求您引荐好友“安琪”"));
		row(list, "陈晨").findViewById(R.id.bt_agree).performClick();
		waitFor(() -> post("/addview/getNewFriend.do", "userId=" + b).getJSONArray("list").length() == 0);

		list = newFriends(a).findViewById(R.id.lv_activity_newfriend);
		waitFor(shows(list, "白云为您推荐好友“陈晨”"));
		row(list, "陈晨").findViewById(R.id.bt_agree).performClick();
		waitFor(() -> server.store().areFriends(a, c));
		row(list, "杜鹃").findViewById(R.id.bt_ignore).performClick();
		waitFor(() -> post("/addview/getNewFriend.do", "userId=" + a).getJSONArray("list").length() == 0);
		assertFalse(server.store().areFriends(a, d));
	}

	/** Right after a password login, a chat group's invitation agreed to joins the group. */
	@Test
	public void groupInvitationAgreed() throws Exception {
		String a = register("13800820001", "安琪", "secret1");
		String b = register("13800820002", "白云", "secret1");
		chatLogIn("13800820002");
		String groupId = EMGroupManager.getInstance().createGroup("读书会", new ArrayList<String>()).getGroupId();
		synchronized (server.store()) {
			Relations.addGroup(server.store(), groupId, b, Collections.<String>emptyList(), Arrays.asList(a));
		}
		server.store().befriend(a, b);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edittext_account, "13800820001");
		type(login, R.id.login_edittext_password, "secret1");
		click(login, R.id.login_button_login);
		MainActivity main = next(login, MainActivity.class);
		click(main, R.id.fragment1_newfriend);
		View list = next(main, NewFriend_Activity.class).findViewById(R.id.lv_activity_newfriend);
		waitFor(shows(list, "白云邀请您加入“读书会群”"));
		row(list, "白云").findViewById(R.id.bt_agree).performClick();
		waitFor(() -> post("/group/groupTalkMembers.do", "groupId=" + groupId).toString()
				.contains("\"userId\":\"" + a + "\""));
	}

	/** The owner of a chat group mutes one member. */
	@Test
	public void muteAGroupMember() throws Exception {
		String a = register("13800900001", "安琪", "secret1");
		String b = register("13800900002", "白云", "secret1");
		String c = register("13800900003", "陈晨", "secret1");
		chatLogIn("13800900001");
		String groupId = EMGroupManager.getInstance()
				.createGroup("校友群", Arrays.asList("13800900002", "13800900003")).getGroupId();
		synchronized (server.store()) {
			Relations.addGroup(server.store(), groupId, a, Arrays.asList(b, c), Collections.<String>emptyList());
		}
		MainActivity main = main(a);
		click(main, R.id.fragment1_forbid);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ZhaoForbidsayActivity forbid = next(main, ZhaoForbidsayActivity.class);
		ListView members = (ListView) forbid.findViewById(R.id.forbid_list);
		waitFor(shows(members, "陈晨"));
		tap(members, "白云");
		click(forbid, R.id.register_text_confirm);
		waitForToast("设置禁言成功");
		JSONObject rows = post("/group/groupTalkMembers.do", "groupId=" + groupId);
		assertEquals("1", rows.getJSONArray("list").getJSONObject(0).getString("isTalk"));
		assertEquals("0", rows.getJSONArray("list").getJSONObject(1).getString("isTalk"));
	}

	/** The phone book uploaded from the me tab; the server keeps its entries. */
	@Test
	public void uploadThePhoneBook() throws Exception {
		String a = register("13801000001", "安琪", "secret1");
		String b = register("13801000002", "白云", "secret1");
		Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
		PhoneBook.contacts = Arrays.asList(new String[] { "白云", "13801000002" },
				new String[] { "丁一", "139 0100 0009" }, new String[] { "无号码", null });
		MainActivity main = main(a);
		click(main, R.id.main_tab_5);
		click(main, R.id.mine_update);
		UpdateContactActivity update = next(main, UpdateContactActivity.class);
		waitFor(() -> update.findViewById(R.id.btn_contacts_update).isEnabled());
		click(update, R.id.btn_contacts_update);
		waitForToast("上传成功");
		assertEquals("2", post("/phoneAddress/getAllPhoneAdress.do", "userId=" + a).getString("count"));
		String direct = post("/relationFriend/getDirectFriend1.do", "userId=" + a).toString();
		assertTrue(direct.contains("\"userId\":\"" + b + "\"") && direct.contains("\"phone\":\"13901000009\""));
	}

	/** A search, then a filter: the filtered list keeps to the search. */
	@Test
	public void searchThenFilter() throws Exception {
		String a = register("13801100001", "安琪", "secret1");
		String c = register("13801100003", "欧阳明", "secret1");
		String d = register("13801100004", "杜鹃", "secret1");
		String e = register("13801100005", "欧阳亮", "secret1");
		server.store().user(c).school = "北京大学";
		server.store().user(d).school = "北京大学";
		server.store().user(e).school = "复旦大学";
		MainActivity main = main(a);
		click(main, R.id.fragment1_search);
		ZhaoAll_friendActivity search = next(main, ZhaoAll_friendActivity.class);
		waitFor(shows(search.findViewById(R.id.zhao_filtrate_explv_all), "学校"));
		type(search, R.id.query, "欧阳");
		((TextView) search.findViewById(R.id.query)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ZhaoIndirect_friendActivity found = next(search, ZhaoIndirect_friendActivity.class);
		ListView people = (ListView) found.findViewById(R.id.zhao_friend_info_lv);
		waitFor(shows(people, "欧阳亮"));
		assertTrue(texts(people).contains("欧阳明"));
		assertFalse(texts(people).contains("杜鹃"));

		click(found, R.id.zhao_friend_select_school);
		ListView choices = (ListView) found.findViewById(R.id.zhao_friend_condition_lv);
		waitFor(shows(choices, "复旦大学"));
		final Adapter before = people.getAdapter();
		tap(choices, "北京大学");
		waitFor(() -> people.getAdapter() != before);
		assertFalse(texts(people).contains("欧阳亮"));
		assertTrue(texts(people).contains("欧阳明"));
		assertFalse(texts(people).contains("杜鹃"));
	}

	/** A friend found by the search and asked again is refused. */
	@Test
	public void addingAFriendAgainIsRefused() throws Exception {
		String a = register("13801200001", "安琪", "secret1");
		String b = register("13801200002", "司马青", "secret1");
		server.store().befriend(a, b);
		MainActivity main = main(a);
		click(main, R.id.fragment1_search);
		ZhaoAll_friendActivity search = next(main, ZhaoAll_friendActivity.class);
		type(search, R.id.query, "司马青");
		((TextView) search.findViewById(R.id.query)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ZhaoIndirect_friendActivity found = next(search, ZhaoIndirect_friendActivity.class);
		ListView people = (ListView) found.findViewById(R.id.zhao_friend_info_lv);
		waitFor(shows(people, "司马青"));
		tap(people, "司马青");
		MyDetail_InviterActivity profile = next(found, MyDetail_InviterActivity.class);
		click(profile, R.id.mine_detail_inviter_addfriend);
		waitForToast("你们已经是好友了");
		assertEquals(0, post("/addview/getNewFriend.do", "userId=" + b).getJSONArray("list").length());
	}

	// ---- helpers

	/** The phone's contacts (the device's contacts provider): {name, number} pairs. */
	public static class PhoneBook extends ContentProvider {
		static List<String[]> contacts = Collections.emptyList();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[] { Phone.NUMBER, Phone.TYPE });
				String number = contacts.get(Integer.parseInt(selection.replaceAll("\\D", "")) - 1)[1];
				phones.addRow(new Object[] { number, Phone.TYPE_MOBILE });
				return phones;
			}
			MatrixCursor people = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
			for (int i = 0; i < contacts.size(); i++) {
				people.addRow(new Object[] { i + 1, contacts.get(i)[0], contacts.get(i)[1] == null ? 0 : 1 });
			}
			return people;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Logged in as LoginActivity leaves it. */
	private static void logIn(String userId) {
		Context app = RuntimeEnvironment.getApplication();
		User u = server.store().user(userId);
		SharePrefUtil.saveString(app, "userId", u.id);
		SharePrefUtil.saveString(app, "inviteCode", u.inviteCode);
		SharePrefUtil.saveString(app, "realName", u.realName);
		SharePrefUtil.saveString(app, "phone", u.phone);
		SharePrefUtil.saveString(app, "account", u.phone);
	}

	/** The chat service signed in as the user of this phone. */
	private static void chatLogIn(final String phone) throws Exception {
		final boolean[] in = new boolean[1];
		EMChatManager.getInstance().login(phone, "secret1", new EMCallBack() {
			public void onSuccess() {
				in[0] = true;
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitFor(() -> in[0]);
	}

	private static MainActivity main(String userId) {
		logIn(userId);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static NewFriend_Activity newFriends(String userId) throws Exception {
		MainActivity main = main(userId);
		click(main, R.id.fragment1_newfriend);
		return next(main, NewFriend_Activity.class);
	}

	/** A friend's profile opened from the user's direct friends. */
	private static ZhaoDetail_friendActivity profileOf(String userId, String name) throws Exception {
		MainActivity main = main(userId);
		click(main, R.id.fragment1_direct);
		ZhaoDirect_friendActivity direct = next(main, ZhaoDirect_friendActivity.class);
		ListView list = (ListView) direct.findViewById(R.id.zhao_driect_select_xlv);
		waitFor(shows(list, name));
		tap(list, name);
		ZhaoDetail_friendActivity detail = next(direct, ZhaoDetail_friendActivity.class);
		waitFor(shows(detail.findViewById(R.id.mine_detail_name), name));
		return detail;
	}

	/** The user's phone book as the upload leaves it: name, number pairs. */
	private static void upload(String userId, String... nameAndPhone) throws Exception {
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < nameAndPhone.length; i += 2) {
			list.append(i == 0 ? "[" : ",").append("{\"realName\":\"").append(nameAndPhone[i])
					.append("\",\"phone\":\"").append(nameAndPhone[i + 1]).append("\",\"position\":\"未知\"}");
		}
		post("/phoneAddress/update.do", "userId=" + userId, "list=" + list + "]");
	}

	/**
	 * A request of another user's phone through the app's NetUtils: the reply's data (empty unless
	 * code 1). Replies to other requests in flight are dropped.
	 */
	private static JSONObject post(final String path, String... params) throws Exception {
		final JSONObject[] data = new JSONObject[1];
		NetUtils net = NetUtils.newInstance();
		net.setResponseListener(new NetUtils.ResponseListener() {
			public void onSuccess(String type, int statusCode, String code, String msg, JSONObject reply) {
				if (path.equals(type)) {
					data[0] = "1".equals(code) ? reply : new JSONObject();
				}
			}

			public void onFailure(String type, HttpException error, String msg) {
				fail(path + " " + msg);
			}
		});
		net.postJsonDataFromServer(RuntimeEnvironment.getApplication(), path, params);
		waitFor(() -> data[0] != null);
		return data[0];
	}

	private static Callable<Boolean> shows(final View v, final String text) {
		return () -> texts(v).contains(text);
	}

	/** The row of a list that shows the text. */
	private static View row(View list, String text) {
		ListView l = list instanceof ListView ? (ListView) list : ((PullToRefreshListView) list).getRefreshableView();
		for (int i = 0; i < l.getChildCount(); i++) {
			if (texts(l.getChildAt(i)).contains(text)) {
				return l.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(l));
	}

	/** Taps the row of a list that shows the text. */
	private static void tap(ListView list, String text) {
		shadowOf(list).performItemClick(list.getPositionForView(row(list, text)));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
