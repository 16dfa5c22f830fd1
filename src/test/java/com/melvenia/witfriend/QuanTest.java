package com.melvenia.witfriend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvenia.witfriend.activity.Activity_ImagesDeatil;
import com.melvenia.witfriend.activity.AlbumActivity;
import com.melvenia.witfriend.activity.CopyActivity;
import com.melvenia.witfriend.activity.FriendQuan_Activity;
import com.melvenia.witfriend.activity.ImageFile;
import com.melvenia.witfriend.activity.MyDetail_Activity;
import com.melvenia.witfriend.activity.MyQuan_Activity;
import com.melvenia.witfriend.activity.Quan_AssignActivity;
import com.melvenia.witfriend.activity.Quan_CommenActivity;
import com.melvenia.witfriend.activity.Quan_SendActivity;
import com.melvenia.witfriend.activity.Quan_WhoseeActivity;
import com.melvenia.witfriend.server.Reply;
import com.melvenia.witfriend.server.User;
import com.melvenia.witfriend.util.Bimp;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend circle from the main screen's tab: 李四 posts, his friend 王五 sees, praises and
 * comments.
 */
public class QuanTest extends AppTestCase {

	private static int phones;
	private ActivityController<MainActivity> main;

	@Before
	public void freshCircle() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Config.exit(RuntimeEnvironment.getApplication());
		Bimp.tempSelectBitmap.clear();
		Bimp.max = 0;
	}

	@Test
	public void feedShowsFriendsPostsWithPicturesAndLoadsMore() throws Exception {
		String li = user("李四"), wang = user("王五"), chen = user("陈六");
		server.store().befriend(li, wang);
		post(li, "带图的动态", picture(), picture());
		for (int i = 1; i <= 10; i++) {
			post(li, "动态" + i);
		}
		post(chen, "陌生人的动态");

		ListView feed = feedTab(wang);
		assertEquals("动态10", postText(feed, 0));
		assertEquals(10, rows(feed));
		assertFalse(contents(feed).contains("陌生人的动态"));

		pull(feed, true);
		waitForRows(feed, 11);
		View row = row(feed, "带图的动态");
		assertTrue(texts(row).contains("李四"));
		assertEquals(2, ((GridView) row.findViewById(R.id.quan_detail_myGv)).getAdapter().getCount());

		post(li, "新的动态");
		pull(feed, false);
		waitFor(() -> "新的动态".equals(postText(feed, 0)));
		assertEquals(10, rows(feed));
	}

	@Test
	public void praiseAndDeleteFromTheFeedAndTheDetail() throws Exception {
		String li = user("李四"), wang = user("王五");
		server.store().befriend(li, wang);
		post(li, "第一条");
		post(li, "第二条");
		post(li, "第三条");

		ListView feed = feedTab(wang);
		assertEquals(View.GONE, row(feed, "第一条").findViewById(R.id.quan_detail_delete).getVisibility());
		row(feed, "第一条").findViewById(R.id.quan_praise).performClick();
		waitFor(() -> "1".equals(text(row(feed, "第一条"), R.id.quan_detail_praise)));
		assertEquals("1", postOf(li, "第一条").get("praiseSum").getAsString());
		assertEquals("2", postOf(wang, "第一条").get("praiseStatus").getAsString());

		Quan_CommenActivity detail = openComments(feed, "第一条");
		assertEquals("1", text(detail, R.id.quan_detail_praise));
		click(detail, R.id.quan_praise);
		waitForToast("您已赞过");
		click(detail, R.id.register_button_top);
		assertTrue(detail.isFinishing());
		backToMain();

		ListView mine = feedTab(li);
		row(mine, "第二条").findViewById(R.id.quan_detail_delete).performClick();
		clickDialogButton("确定");
		waitFor(() -> rows(mine) == 2);
		assertNull(postOf(li, "第二条"));

		detail = openComments(mine, "第三条");
		click(detail, R.id.quan_detail_delete);
		clickDialogButton("确定");
		waitForToast("删除成功");
		assertTrue(detail.isFinishing());
		backToMain();
		waitFor(() -> rows(mine) == 1);
		assertNull(postOf(li, "第三条"));
		assertEquals("第一条", postText(mine, 0));
	}

	@Test
	public void commentWithAFaceAndReplyToAComment() throws Exception {
		String li = user("李四"), wang = user("王五");
		server.store().befriend(li, wang);
		post(li, "看风景");

		ListView feed = feedTab(wang);
		Quan_CommenActivity detail = openComments(feed, "看风景");
		tapSend(detail);
		waitForToast("请输入评论内容");
		type(detail, R.id.quan_comment_send_etbq, "好看");
		((android.widget.EditText) detail.findViewById(R.id.quan_comment_send_etbq)).setSelection(2);
		click(detail, R.id.quan_comment_send_biaoqing);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_notice_layout_face_cs).getVisibility());
		GridView firstFaces = (GridView) ((android.support.v4.view.ViewPager) detail
				.findViewById(R.id.rl_notice_vp_face_cs)).getChildAt(0);
		firstFaces.performItemClick(null, 0, 0);
		assertEquals("好看[微笑]", text(detail, R.id.quan_comment_send_etbq));
		tapSend(detail);
		waitForToast("评论成功");
		waitFor(() -> texts(detail.findViewById(R.id.quan_comment_send_detail)).contains("王五: 好看[微笑]"));
		assertEquals("1", text(detail, R.id.quan_detail_comment));
		click(detail, R.id.register_button_top);
		backToMain();
		assertEquals("1", text(row(feed, "看风景"), R.id.quan_detail_comment));

		ListView mine = feedTab(li);
		Quan_CommenActivity own = openComments(mine, "看风景");
		ListView comments = (ListView) own.findViewById(R.id.quan_comment_send_detail);
		waitFor(() -> comments.getAdapter().getCount() == 1);
		comments.performItemClick(null, 0, 0);
		assertEquals("回复:王五", ((TextView) own.findViewById(R.id.quan_comment_send_etbq)).getHint().toString());
		type(own, R.id.quan_comment_send_etbq, "谢谢");
		tapSend(own);
		waitFor(() -> texts(comments).contains("李四回复王五: 谢谢"));
		assertEquals("2", postOf(wang, "看风景").get("commentSum").getAsString());
		type(own, R.id.quan_comment_send_etbq, "1+1=2");
		tapSend(own);
		waitFor(() -> texts(comments).contains("李四: 1+1=2"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postPicturesFromCameraAndAlbumToChosenFriends() throws Exception {
		String li = user("李四"), wang = user("王五"), zhao = user("赵七");
		server.store().befriend(li, wang);
		server.store().befriend(li, zhao);
		File albumPicture = picture();
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		Album.pictures.put(albumPicture.getAbsolutePath(), "Camera");

		openFeed(li);
		click(main.get(), R.id.tv_titlebar_right2);
		Quan_SendActivity send = next(main.get(), Quan_SendActivity.class);
		type(send, R.id.quan_send_edit, "新动态");
		assertEquals("3/140", text(send, R.id.quan_send_editNum));

		click(send, R.id.quan_send_pic);
		clickDialogText("拍照");
		Intent camera = shadowOf(send).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);

		click(send, R.id.quan_send_pic);
		clickDialogText("相册中选择");
		AlbumActivity album = next(send, AlbumActivity.class);
		click(album, R.id.album_folders);
		ImageFile folders = next(album, ImageFile.class);
		GridView folderGrid = (GridView) folders.findViewById(R.id.fileGridView);
		assertEquals("Camera", text(folderGrid.getChildAt(0), R.id.filename));
		folderGrid.getChildAt(0).performClick();
		AlbumActivity camera2 = next(folders, AlbumActivity.class);
		((GridView) camera2.findViewById(R.id.myGrid)).performItemClick(null, 0, 0);
		assertEquals("完成(2/9)", text(camera2, R.id.ok_button));
		click(camera2, R.id.ok_button);
		assertTrue(camera2.isFinishing() && folders.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((GridView) send.findViewById(R.id.quan_detail_myGv)).getAdapter().getCount());

		click(send, R.id.quan_send_who);
		Intent whoIntent = shadowOf(send).getNextStartedActivity();
		Quan_WhoseeActivity who = Robolectric.buildActivity(Quan_WhoseeActivity.class, whoIntent).setup().get();
		click(who, R.id.quan_permission_for);
		Quan_AssignActivity assign = next(who, Quan_AssignActivity.class);
		ListView friends = (ListView) assign.findViewById(R.id.quan_assign_lv);
		waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
		friends.performItemClick(row(friends, "王五"), friends.indexOfChild(row(friends, "王五")), 0);
		click(assign, R.id.register_text_confirm);
		assertTrue(assign.isFinishing() && who.isFinishing());
		shadowOf(send).receiveResult(whoIntent, shadowOf(who).getResultCode(), shadowOf(who).getResultIntent());
		assertEquals("部分好友可见", text(send, R.id.quan_send_who));
		click(send, R.id.quan_send_who);
		Intent againIntent = shadowOf(send).getNextStartedActivity();
		Quan_WhoseeActivity again = Robolectric.buildActivity(Quan_WhoseeActivity.class, againIntent).setup().get();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(send).receiveResult(againIntent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
		assertEquals("部分好友可见", text(send, R.id.quan_send_who));

		click(send, R.id.register_text_confirm);
		waitForToast("发送成功");
		assertTrue(send.isFinishing());
		JsonObject seen = postOf(wang, "新动态");
		assertEquals(2, seen.get("imageList").getAsString().split(",").length);
		assertEquals("3", seen.get("visibleType").getAsString());
		assertNull(postOf(zhao, "新动态"));
		backToMain();
		ListView feed = feed();
		waitFor(() -> rows(feed) == 1);
		assertEquals("新动态", postText(feed, 0));
	}

	@Test
	public void viewAndSavePicturesAndCopyText() throws Exception {
		String li = user("李四"), wang = user("王五");
		server.store().befriend(li, wang);
		post(li, "两张图", picture(), picture());

		ListView feed = feedTab(wang);
		GridView pictures = (GridView) row(feed, "两张图").findViewById(R.id.quan_detail_myGv);
		pictures.performItemClick(pictures.getChildAt(1), 1, 1);
		Intent viewIntent = shadowOf(main.get()).peekNextStartedActivity();
		assertEquals(1, viewIntent.getIntExtra("currentIndex", 0));
		Activity_ImagesDeatil viewer = next(main.get(), Activity_ImagesDeatil.class);
		assertEquals("2/2", text(viewer, R.id.shownum_tv));
		click(viewer, R.id.tv_titlebar_right3);
		waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("已成功保存至"));
		String full = viewIntent.getStringArrayListExtra("imagesUrl").get(1).replace("-thumbnail", "");
		String name = full.substring(full.lastIndexOf('/') + 1, full.lastIndexOf('.'));
		assertTrue(new File(FileUtils.SDPATH, name + ".JPEG").isFile());

		row(feed, "两张图").findViewById(R.id.quan_detail_text).performLongClick();
		CopyActivity copy = next(main.get(), CopyActivity.class);
		click(copy, R.id.popupwindow_tv_friend);
		assertTrue(copy.isFinishing());
		ClipboardManager clipboard = (ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("两张图", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void myPostsAndAFriendsPosts() throws Exception {
		String li = user("李四"), wang = user("王五");
		server.store().befriend(li, wang);
		post(li, "大家可见");
		postFor(li, "只给自己", "2", "null");
		post(wang, "王五的动态");

		ListView feed = feedTab(li);
		row(feed, "只给自己").findViewById(R.id.quan_detail_head).performClick();
		Intent profile = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(MyDetail_Activity.class.getName(), profile.getComponent().getClassName());
		// the profile's newest-posts entry opens my posts with the user's id
		MyQuan_Activity mine = Robolectric.buildActivity(MyQuan_Activity.class,
				new Intent().putExtra("userId", li)).setup().get();
		ListView myList = ((PullToRefreshListView) mine.findViewById(R.id.my_quan_lv)).getRefreshableView();
		waitForRows(myList, 2);
		assertEquals("只给自己", postText(myList, 0));
		assertEquals("大家可见", postText(myList, 1));

		logIn(wang);
		// a friend's profile opens that friend's posts with the friend's id
		FriendQuan_Activity his = Robolectric.buildActivity(FriendQuan_Activity.class,
				new Intent().putExtra("userId", li)).setup().get();
		ListView hisList = ((PullToRefreshListView) his.findViewById(R.id.my_quan_lv)).getRefreshableView();
		waitForRows(hisList, 1);
		assertEquals("大家可见", postText(hisList, 0));
		pull(hisList, true);
		waitForToast("暂无动态");
		assertEquals(1, rows(hisList));

		// with no posts of one's own, a pull for more ends at once
		logIn(user("赵七"));
		MyQuan_Activity none = Robolectric.buildActivity(MyQuan_Activity.class).setup().get();
		waitForToast("暂无最新动态");
		PullToRefreshListView noneList = (PullToRefreshListView) none.findViewById(R.id.my_quan_lv);
		pull(noneList.getRefreshableView(), true);
		waitForToast("暂无动态");
		assertFalse(noneList.isRefreshing());
	}

	@Test
	public void postsWithoutTextOrServerAreRefused() throws Exception {
		String li = user("李四");
		openFeed(li);
		click(main.get(), R.id.tv_titlebar_right2);
		Quan_SendActivity send = next(main.get(), Quan_SendActivity.class);
		click(send, R.id.register_text_confirm);
		waitForToast("随便写点内容吧.....");
		assertTrue(send.findViewById(R.id.register_text_confirm).isEnabled());

		type(send, R.id.quan_send_edit, "发不出去");
		String address = NetUtils.BASEURL;
		NetUtils.BASEURL = "http://127.0.0.1:9/WitFriend";
		try {
			click(send, R.id.register_text_confirm);
			waitForToast("发送失败");
		} finally {
			NetUtils.BASEURL = address;
		}
		assertTrue(send.findViewById(R.id.register_text_confirm).isEnabled());
		assertFalse(send.isFinishing());
		assertNull(postOf(li, "发不出去"));
	}

	@Test
	public void onlyFriendsAPostIsOpenToSeeIt() throws Exception {
		String li = user("李四"), wang = user("王五"), chen = user("陈六");
		server.store().befriend(li, wang);
		post(li, "所有朋友");
		postFor(li, "只有自己", "2", "null");
		postFor(li, "只给陈六", "3", "[" + chen + "]");

		assertEquals(java.util.Arrays.asList("只给陈六", "只有自己", "所有朋友"), contents(feedTab(li)));
		assertEquals(java.util.Arrays.asList("所有朋友"), contents(feedTab(wang)));
		// 陈六 was chosen but is no friend: he sees nothing
		assertEquals(0, api("/dynamic/get.do", "userId", chen, "role", "1", "rowId", "-1", "type", "1")
				.getAsJsonArray("list").size());

		final Map<String, String> asked = new ConcurrentHashMap<String, String>();
		server.endpoint("/relationFriend/checkFriend.do", r -> {
			asked.putAll(r.params());
			return Reply.fail("查询失败");
		});
		ListView feed = feedTab(wang);
		row(feed, "所有朋友").findViewById(R.id.quan_detail_head).performClick();
		waitFor(() -> li.equals(asked.get("friendId")));
		assertEquals(wang, asked.get("userId"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	// ---- the app as a user reaches it

	/** Logs the user in and shows the friend circle tab. */
	private void openFeed(String userId) {
		logIn(userId);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.main_tab_4);
	}

	/** The friend circle tab once its first posts have come. */
	private ListView feedTab(String userId) throws Exception {
		openFeed(userId);
		ListView feed = feed();
		waitFor(() -> rows(feed) > 0);
		return feed;
	}

	private ListView feed() {
		return ((PullToRefreshListView) main.get().findViewById(R.id.quan_lv)).getRefreshableView();
	}

	/** The other screen finished: the main screen comes back to the front. */
	private void backToMain() {
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Quan_CommenActivity openComments(ListView feed, String post) throws Exception {
		row(feed, post).findViewById(R.id.quan_detail_comment).performClick();
		main.pause();
		return next(main.get(), Quan_CommenActivity.class);
	}

	/** The send button ignores a tap within a second of the one before. */
	private static void tapSend(Activity detail) throws Exception {
		Thread.sleep(1100);
		click(detail, R.id.comment);
	}

	private static void logIn(String userId) {
		Application app = RuntimeEnvironment.getApplication();
		User u = server.store().user(userId);
		SharePrefUtil.saveString(app, "userId", u.id);
		SharePrefUtil.saveString(app, "realName", u.realName);
		SharePrefUtil.saveString(app, "phone", u.phone);
		SharePrefUtil.saveString(app, "inviteCode", u.inviteCode);
		SharePrefUtil.saveString(app, "userHeadUrl", u.userHeadUrl);
	}

	/** Drags the list down from its top (refresh) or up from its end (more), as a finger does. */
	private static void pull(ListView list, boolean up) {
		View ptr = (View) list.getParent().getParent();
		list.setSelection(up ? list.getCount() - 2 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f, step = (up ? -1 : 1) * ptr.getHeight() / 8f;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y + 6 * step, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickDialogText(String text) {
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text,
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickDialogButton(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(text, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- what the screens show

	/** Rows of posts shown (without the pull header and footer). */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void waitForRows(ListView list, int n) throws Exception {
		waitFor(() -> rows(list) == n);
	}

	private static List<String> contents(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) {
			out.add(postText(list, i));
		}
		return out;
	}

	private static String postText(ListView list, int row) {
		return ((com.melvenia.witfriend.demain.Friendship) list.getAdapter().getItem(row + list.getHeaderViewsCount()))
				.getContent();
	}

	/** The row on screen that shows the text (scrolled to if needed). */
	private static View row(AbsListView list, String text) {
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					return list.getChildAt(i);
				}
			}
			for (int i = 0; i < list.getCount(); i++) {
				Object item = list.getItemAtPosition(i);
				if (item instanceof com.melvenia.witfriend.demain.Friendship
						&& text.equals(((com.melvenia.witfriend.demain.Friendship) item).getContent())) {
					list.setSelection(i);
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	// ---- the server

	private static String user(String name) {
		phones++;
		return register(String.format("1370000%04d", phones), name, "secret");
	}

	/** The post as the user's feed gives it, or null when the user does not see it. */
	private static JsonObject postOf(String userId, String content) throws Exception {
		for (JsonElement e : api("/dynamic/get.do", "userId", userId, "role", "1", "rowId", "-1", "type", "1")
				.getAsJsonArray("list")) {
			if (content.equals(e.getAsJsonObject().get("content").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject api(String path, String... namesAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			form.append(i > 0 ? "&" : "").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url("/WitFriend" + path)).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
				.getAsJsonObject();
		assertEquals("1", reply.get("code").getAsString());
		return reply.getAsJsonObject("data");
	}

	/** A photo file. */
	private static File picture() throws Exception {
		File f = File.createTempFile("photo", ".jpg");
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** A post open to all friends, as the send screen uploads it. */
	private static void post(String userId, String content, File... pictures) throws Exception {
		postFor(userId, content, "1", "null", pictures);
	}

	/** visibleType 1 all friends, 2 only me, 3 the friends in userIdList ("[2, 5]"). */
	private static void postFor(String userId, String content, String visibleType, String userIdList,
			File... pictures) throws Exception {
		String boundary = "quan" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[][] fields = { { "userId", userId }, { "content", content }, { "visibleType", visibleType },
				{ "userIdList", userIdList } };
		for (String[] f : fields) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1]
					+ "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		for (int i = 0; i < pictures.length; i++) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + i + "\"; filename=\""
					+ pictures[i].getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(Files.readAllBytes(pictures[i].toPath()));
			body.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL(server.url("/WitFriend/file/dynamicUpload.do")).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = c.getOutputStream();
		out.write(body.toByteArray());
		out.close();
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":\"1\""));
	}

	/** The phone's media store of pictures, as the album screens read it: path and folder. */
	public static class Album extends ContentProvider {
		static final Map<String, String> pictures = new ConcurrentHashMap<String, String>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (Map.Entry<String, String> p : pictures.entrySet()) {
				c.addRow(new Object[] { p.getKey(), p.getValue() });
			}
			return c;
		}

		/** A scanned file (the camera's output, when the camera is asked for a picture) keeps its address. */
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
