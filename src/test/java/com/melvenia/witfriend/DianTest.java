package com.melvenia.witfriend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.demo.play.MediaPlayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvenia.witfriend.activity.BusinessDetailsActivity;
import com.melvenia.witfriend.activity.DainApply_ExplainActivity;
import com.melvenia.witfriend.activity.DianApply_Activity;
import com.melvenia.witfriend.activity.DianApply_DetailActivity;
import com.melvenia.witfriend.activity.DianDetail_Activity;
import com.melvenia.witfriend.activity.DianSend_Activity;
import com.melvenia.witfriend.activity.DirectPlayerActivity;
import com.melvenia.witfriend.activity.ErWeiMaActivity;
import com.melvenia.witfriend.activity.MyDian_Activity;
import com.melvenia.witfriend.activity.VideoLvActivity;
import com.melvenia.witfriend.demain.Videos;
import com.melvenia.witfriend.server.Activities;
import com.melvenia.witfriend.server.Cards;
import com.melvenia.witfriend.server.Reply;
import com.melvenia.witfriend.util.CommonDialog;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DianTest extends AppTestCase {

	private static int seeded;

	@After
	public void closeLoadingDialog() {
		CommonDialog.closeProgressDialog();
	}

	@Test
	public void activityListShowsCarouselCategoriesAndSearch() throws Exception {
		String userId = login("13900000001", "李四");
		Activities.Activity trade = seed(userId, "创业者交流会", "1", 24, 26, "1", "1");
		seed(userId, "产品经理培训", "2", 48, 50, "1", "1");
		Activity main = dianTab();
		final View tab = main.findViewById(R.id.vedio_card_gridview);
		waitFor(shows(tab, "创业者交流会"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(texts(tab), "产品经理培训") == 2; // its row and the carousel's newest page
			}
		});

		click(main, R.id.relativelayout);
		final ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popupwindow_lv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return categories.getCount() == 5;
			}
		});
		categories.performItemClick(null, 1, 1); // 商务
		waitFor(shows(main.findViewById(R.id.dian_select_text), "商务"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(texts(tab), "产品经理培训") == 1; // the carousel only
			}
		});
		assertTrue(texts(tab).contains("创业者交流会"));
		click(main, R.id.relativelayout);
		assertChosen(((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popupwindow_lv)).getChildAt(1));

		type(main, R.id.vedio_card_searchaaaa, "交流");
		final ListView rows = ((PullToRefreshListView) tab).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(rows).equals(Arrays.asList("创业者交流会"));
			}
		});
		assertEquals(trade.id, openDetail(main, "创业者交流会").getIntent().getStringExtra("activeId"));

		type(main, R.id.vedio_card_searchaaaa, "不存在的活动XYZ");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(rows).isEmpty();
			}
		});
	}

	@Test
	public void liveListFiltersByStatus() throws Exception {
		String userId = login("13900000002", "王五");
		seed(userId, "直播：行业峰会", "3", -1, 1, "2", "1");
		seed(userId, "直播：新品发布", "3", 24, 25, "2", "2");
		seed(userId, "线下茶话会", "3", 24, 25, "1", "1");
		Activity main = dianTab();
		click(main, R.id.text3);
		View tab = main.findViewById(R.id.dian_live_lv);
		waitFor(shows(tab, "直播：行业峰会"));
		assertTrue(texts(tab).containsAll(Arrays.asList("直播中", "直播：新品发布", "即将开始")));
		assertFalse(texts(tab).contains("线下茶话会"));

		click(main, R.id.dian_live_now);
		waitFor(shows(tab, "直播：行业峰会"));
		assertFalse(texts(tab).contains("直播：新品发布"));
		click(main, R.id.dian_live_begain);
		waitFor(shows(tab, "直播：新品发布"));
		assertFalse(texts(tab).contains("直播：行业峰会"));
	}

	@Test
	public void businessCardOpensItsDetailsAndVideo() throws Exception {
		login("13900000003", "赵六");
		final String owner = register("13900000004", "钱七", "secret1");
		server.store().user(owner).videoUrl = server.url("/upload/cardvideo7.mp4");
		NetUtils.newInstance().setResponseListener(null); // the owner saves the card on their phone
		NetUtils.newInstance().postJsonDataFromServer(RuntimeEnvironment.getApplication(), "/businesscard/saveBusinesscard.do",
				"userId=" + owner, "name=钱七", "company=七星科技", "jobtitle=总经理", "address=北京朝阳");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.store().area(Cards.Data.class, Cards.Data::new).cards.containsKey(owner);
			}
		});
		Activity main = dianTab();
		click(main, R.id.text1);
		View tab = main.findViewById(R.id.dian_wisdom_lv);
		waitFor(shows(tab, "七星科技"));
		final GridView grid = ((PullToRefreshGridView) tab).getRefreshableView();
		type(main, R.id.vedio_card_search, "七");
		type(main, R.id.vedio_card_search, "七星"); // two searches in flight: the card shows once
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 1;
			}
		});
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		BusinessDetailsActivity details = next(main, BusinessDetailsActivity.class);
		assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("钱七", "七星科技", "总经理", "北京朝阳")));
		click(details, R.id.ray_detail_play);
		MediaPlayActivity player = next(details, MediaPlayActivity.class);
		assertTrue(texts(player.getWindow().getDecorView()).containsAll(Arrays.asList("钱七", "视频 cardvideo7.mp4")));
	}

	@Test
	public void activityDetailPlaysLiveOrReplayAndOpensItsQrCode() throws Exception {
		String userId = login("13900000005", "郑一");
		Activities.Activity live = seed(userId, "直播：技术沙龙", "3", -1, 2, "2", "2");
		Activities.Activity ended = seed(userId, "回放：年度总结", "1", -5, -3, "1", "2");
		Activity main = dianTab();

		DianDetail_Activity detail = openDetail(main, "直播：技术沙龙");
		View screen = detail.getWindow().getDecorView();
		waitFor(shows(screen, "直播详情"));
		assertTrue(texts(screen).containsAll(Arrays.asList("直播名称", "直播：技术沙龙", "北京",
				live.startTime + " 至 " + live.endTime, "直播：技术沙龙的介绍")));
		assertEquals(View.GONE, detail.findViewById(R.id.dian_btn_immediately).getVisibility());
		DirectPlayerActivity livePlayer = next(play(detail), DirectPlayerActivity.class);
		assertEquals(server.url("/live/" + live.id),
				shadowOf((WebView) livePlayer.findViewById(R.id.webview_directplayer)).getLastLoadedUrl());

		detail = openDetail(main, "回放：年度总结");
		MediaPlayActivity replay = next(play(detail), MediaPlayActivity.class);
		assertTrue(texts(replay.getWindow().getDecorView()).containsAll(Arrays.asList("回放：年度总结", "视频 replay-" + ended.id)));
		click(detail, R.id.dian_applyer_num);
		Intent qr = shadowOf(detail).getNextStartedActivity();
		assertEquals(ErWeiMaActivity.class.getName(), qr.getComponent().getClassName());
		assertTrue(qr.getStringExtra("video.path").endsWith("&vid=replay-" + ended.id));
		assertEquals("活动视频", qr.getStringExtra("video.title"));
		assertEquals("回放：年度总结", qr.getStringExtra("video.content"));
		assertEquals(2, qr.getIntExtra("flag", 0));
	}

	@Test
	public void applicationShowsInTheApplicantList() throws Exception {
		String owner = register("13900000006", "孙八", "secret1");
		seed(owner, "读书会", "4", 24, 26, "1", "1");
		login("13900000007", "周九");
		DianDetail_Activity detail = openDetail(dianTab(), "读书会");
		waitFor(shows(detail.getWindow().getDecorView(), "立即报名"));
		click(detail, R.id.dian_btn_immediately);
		DianApply_Activity apply = next(detail, DianApply_Activity.class);
		click(apply, R.id.dian_apply_actionexplain);
		DainApply_ExplainActivity explain = next(apply, DainApply_ExplainActivity.class);
		assertTrue(texts(explain.getWindow().getDecorView()).contains("活动服务说明"));
		type(apply, R.id.dian_apply_name, "周九");
		type(apply, R.id.dian_apply_phone, "13900000007");
		type(apply, R.id.dian_apply_introduce, "想认识爱读书的朋友");
		click(apply, R.id.dian_apply_apply);
		waitForToast("报名成功");
		assertTrue(apply.isFinishing());

		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "userId", owner);
		MyDian_Activity mine = Robolectric.buildActivity(MyDian_Activity.class).setup().get();
		waitFor(shows(mine.getWindow().getDecorView(), "1人报名"));
		withText(mine.getWindow().getDecorView(), "1人报名").performClick();
		DianApply_DetailActivity applicants = next(mine, DianApply_DetailActivity.class);
		waitFor(shows(applicants.getWindow().getDecorView(), "周九"));
		assertTrue(texts(applicants.getWindow().getDecorView()).containsAll(Arrays.asList("13900000007", "想认识爱读书的朋友")));
	}

	@Test
	public void publishedActivityShowsInTheListsAndUnderMyActivities() throws Exception {
		login("13900000008", "吴十");
		MyDian_Activity mine = Robolectric.buildActivity(MyDian_Activity.class).setup().get();
		click(mine, R.id.register_text_confirm);
		DianSend_Activity send = next(mine, DianSend_Activity.class);
		fillForm(send, "周末香山徒步");
		assertChosen(((GridView) send.findViewById(R.id.dian_mine_action_send_mygv)).getChildAt(2));
		choosePoster(send);
		click(send, R.id.dian_mine_action_send_video);
		click(send, R.id.register_text_confirm);
		waitForToast("发布成功");
		assertTrue(send.isFinishing());
		Activities.Activity published = published("周末香山徒步");
		assertEquals("2", published.directPayler);
		assertEquals("3", published.typeId);
		assertTrue(published.poster.startsWith(server.url("/upload/")));

		Activity main = dianTab();
		waitFor(shows(main.findViewById(R.id.vedio_card_gridview), "周末香山徒步"));
		click(main, R.id.text3);
		waitFor(shows(main.findViewById(R.id.dian_live_lv), "周末香山徒步"));
		mine = Robolectric.buildActivity(MyDian_Activity.class).setup().get();
		waitFor(shows(mine.getWindow().getDecorView(), "周末香山徒步"));
		assertTrue(texts(mine.getWindow().getDecorView()).contains("我发布的活动（1）"));
	}

	@Test
	public void myActivitiesAreGroupedAndOpenTheirDetail() throws Exception {
		String other = register("13900000010", "陈二", "secret1");
		String userId = login("13900000009", "冯三");
		seed(userId, "我的分享会", "2", 24, 26, "1", "1");
		seed(other, "朋友的酒会", "2", 24, 26, "1", "1").applies.add(Reply.obj("userId", userId,
				"realName", "冯三", "phone", "13900000009", "reason", "一起去"));
		seed(userId, "去年的年会", "2", -30, -28, "1", "1");
		MyDian_Activity mine = Robolectric.buildActivity(MyDian_Activity.class).setup().get();
		View screen = mine.getWindow().getDecorView();
		waitFor(shows(screen, "我的分享会"));
		assertTrue(texts(screen).containsAll(Arrays.asList("我发布的活动（1）", "我参加的活动（1）", "朋友的酒会",
				"历史活动（1）", "去年的年会")));
		ExpandableListView groups = (ExpandableListView) mine.findViewById(R.id.mine_action_explv);
		int joined = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		groups.performItemClick(groups.getChildAt(joined), joined, 0);
		DianDetail_Activity detail = next(mine, DianDetail_Activity.class);
		waitFor(shows(detail.findViewById(R.id.dian_detail_name), "朋友的酒会"));
	}

	@Test
	public void localVideoIsChosenAndUploaded() throws Exception {
		String userId = login("13900000011", "褚四");
		clip("trip.mp4", 60000);
		VideoLvActivity videos = Robolectric.buildActivity(VideoLvActivity.class).setup().get();
		View screen = videos.getWindow().getDecorView();
		waitFor(shows(screen, "trip.mp4"));
		((ListView) videos.findViewById(R.id.video_lv)).performItemClick(null, 0, 0);
		click(videos, R.id.register_text_confirm);
		waitForToast("上传视频成功");
		assertTrue(server.store().user(userId).videoUrl.startsWith(server.url("/upload/")));
	}

	// ---- faults

	@Test
	public void publishWithoutPosterIsRefusedAndCanBeSentAgain() throws Exception {
		login("13900000012", "卫五");
		MyDian_Activity mine = Robolectric.buildActivity(MyDian_Activity.class).setup().get();
		click(mine, R.id.register_text_confirm);
		DianSend_Activity send = next(mine, DianSend_Activity.class);
		fillForm(send, "无海报的活动");
		click(send, R.id.register_text_confirm);
		waitForToast("请添加活动海报");
		assertTrue(send.findViewById(R.id.register_text_confirm).isEnabled());
		assertNull(published("无海报的活动"));
	}

	@Test
	public void publishPastTheDailyCountIsRefused() throws Exception {
		String userId = login("13900000013", "蒋六");
		for (int i = 0; i < 3; i++) {
			seed(userId, "今天的活动" + i, "1", 24, 25, "1", "1");
		}
		MyDian_Activity mine = Robolectric.buildActivity(MyDian_Activity.class).setup().get();
		click(mine, R.id.register_text_confirm);
		waitForToast("今天发布次数已满");
		assertNull(shadowOf(mine).getNextStartedActivity());
	}

	@Test
	public void applicationAfterTheStartIsRefused() throws Exception {
		Activities.Activity a = seed(register("13900000014", "沈七", "secret1"), "晨跑", "4", 24, 26, "1", "1");
		login("13900000015", "韩八");
		DianDetail_Activity detail = openDetail(dianTab(), "晨跑");
		waitFor(shows(detail.getWindow().getDecorView(), "立即报名"));
		click(detail, R.id.dian_btn_immediately);
		DianApply_Activity apply = next(detail, DianApply_Activity.class);
		a.startTime = time(-1);
		type(apply, R.id.dian_apply_name, "韩八");
		type(apply, R.id.dian_apply_phone, "13900000015");
		type(apply, R.id.dian_apply_introduce, "想参加");
		click(apply, R.id.dian_apply_apply);
		waitForToast("报名失败");
		assertFalse(apply.isFinishing());
		assertTrue(a.applies.isEmpty());
	}

	@Test
	public void videoOverThreeMinutesIsNotUploaded() throws Exception {
		String userId = login("13900000016", "杨九");
		clip("long.mp4", 240000);
		VideoLvActivity videos = Robolectric.buildActivity(VideoLvActivity.class).setup().get();
		waitFor(shows(videos.getWindow().getDecorView(), "long.mp4"));
		((ListView) videos.findViewById(R.id.video_lv)).performItemClick(null, 0, 0);
		waitForToast("视频长度超过3分钟，请重新选择");
		click(videos, R.id.register_text_confirm);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("", server.store().user(userId).videoUrl);
	}

	// ---- helpers

	/** Taps the activity's row in the activity list and opens its detail. */
	private static DianDetail_Activity openDetail(Activity main, final String name) throws Exception {
		final ListView rows = ((PullToRefreshListView) main.findViewById(R.id.vedio_card_gridview)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(rows).contains(name);
			}
		});
		int position = names(rows).indexOf(name) + 1; // below the list's header
		rows.performItemClick(null, position, position);
		return next(main, DianDetail_Activity.class);
	}

	/** The names of the activities in the list. */
	private static List<String> names(ListView rows) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object item = rows.getAdapter().getItem(i);
			if (item instanceof Videos) {
				names.add(((Videos) item).getActiveName());
			}
		}
		return names;
	}

	/** Taps play until the player is known and starts. */
	private static Activity play(final DianDetail_Activity detail) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				click(detail, R.id.ray_detail_play);
				return shadowOf(detail).peekNextStartedActivity() != null;
			}
		});
		return detail;
	}

	/** The row, laid out again as its list does, shows as chosen (accent text). */
	private static void assertChosen(View row) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(row.getResources().getColor(R.color.dian_bg_btncolor), ((TextView) row).getCurrentTextColor());
	}
	/** A date dialog open while the publish screen is recreated (turned) closes, and opens again. */
	@Test
	public void dateDialogClosesWhenThePublishScreenIsRecreated() throws Exception {
		ActivityController<DianSend_Activity> send = Robolectric.buildActivity(DianSend_Activity.class).setup();
		click(send.get(), R.id.dian_mine_action_send_starttime);
		send.recreate();
		assertNull(send.get().getSupportFragmentManager().findFragmentByTag("slideDateTimePicker"));
		click(send.get(), R.id.dian_mine_action_send_starttime);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Fills the publish form but the poster: tomorrow, category 沙龙. */
	private static void fillForm(DianSend_Activity send, String name) throws Exception {
		final GridView categories = (GridView) send.findViewById(R.id.dian_mine_action_send_mygv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return categories.getAdapter() != null && categories.getAdapter().getCount() == 4;
			}
		});
		categories.performItemClick(null, 2, 2);
		type(send, R.id.dian_mine_action_send_edname, name);
		type(send, R.id.dian_mine_action_send_activityaddress, "香山公园东门");
		type(send, R.id.dian_mine_action_send_indroduce, "一起走一走香山的步道，认识新朋友，结束后一起吃饭。");
		pickDay(send, R.id.dian_mine_action_send_starttime, 1);
		pickDay(send, R.id.dian_mine_action_send_endtime, 2);
	}

	private static void pickDay(DianSend_Activity send, int row, int daysFromNow) {
		click(send, row);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, daysFromNow);
		find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a picture from the gallery and crops it. */
	private static void choosePoster(DianSend_Activity send) {
		click(send, R.id.dian_mine_action_send_head);
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册中选择").performClick();
		Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
		shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(send).getNextStartedActivityForResult().intent;
		shadowOf(send).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
	}

	/** A video of the given length in the camera folder. */
	private static void clip(String name, int millis) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		File f = new File(dir, name);
		Files.write(f.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
				String.valueOf(millis));
	}

	/** The activity of that name the server holds, or null. */
	private static Activities.Activity published(String name) {
		for (Activities.Activity a : Activities.data(server.store()).activities) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A signed-in user, with the settings the login leaves. */
	private static String login(String phone, String realName) {
		String userId = register(phone, realName, "secret1");
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "userId", userId);
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "realName", realName);
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "phone", phone);
		return userId;
	}

	/** The main screen on its activities tab. */
	private static Activity dianTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_3);
		return main;
	}

	/** An activity someone published, from hours to hours from now. */
	private static Activities.Activity seed(String userId, String name, String typeId, int fromHours, int toHours,
			String live, String replay) {
		Activities.Activity a = new Activities.Activity();
		a.id = "s" + (++seeded);
		a.userId = userId;
		a.name = name;
		a.typeId = typeId;
		a.startTime = time(fromHours);
		a.endTime = time(toHours);
		a.address = "北京";
		a.directPayler = live;
		a.payler = replay;
		a.description = name + "的介绍";
		a.poster = "";
		a.created = System.currentTimeMillis();
		Activities.data(server.store()).activities.add(a);
		return a;
	}

	private static String time(int hoursFromNow) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + hoursFromNow * 3600000L);
	}

	private static int count(java.util.List<String> texts, String text) {
		int n = 0;
		for (String t : texts) {
			if (t.equals(text)) {
				n++;
			}
		}
		return n;
	}

	private static Callable<Boolean> shows(final View v, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return texts(v).contains(text);
			}
		};
	}
}
