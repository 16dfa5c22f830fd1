package com.melvenia.witfriend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.activity.ErWeiMaActivity;
import com.melvenia.witfriend.activity.MyDetail_Activity;
import com.melvenia.witfriend.activity.MyDetail_AddExpActivity;
import com.melvenia.witfriend.activity.MyDetail_AddPersonageActivity;
import com.melvenia.witfriend.activity.MyDetail_CompileActivity;
import com.melvenia.witfriend.activity.MyDetail_ExperienceActivity;
import com.melvenia.witfriend.activity.MyDetail_PersonageActivity;
import com.melvenia.witfriend.activity.LoginActivity;
import com.melvenia.witfriend.activity.MyDetail_AlterActivity;
import com.melvenia.witfriend.activity.MyDetail_IntergralsActivity;
import com.melvenia.witfriend.activity.MyDetail_MyInviterActivity;
import com.melvenia.witfriend.activity.MyDetail_SettingAboutActivity;
import com.melvenia.witfriend.activity.MyDetail_SettingActivity;
import com.melvenia.witfriend.activity.MyDetail_SettingBackActivity;
import com.melvenia.witfriend.activity.MyDetail_SettingInfoActivity;
import com.melvenia.witfriend.activity.MyDetail_SettingPrivacyActivity;
import com.melvenia.witfriend.activity.MyDetail_SignatureActivity;
import com.melvenia.witfriend.activity.MyDetail_UpgradeActivity;
import com.melvenia.witfriend.activity.MyDetail_VideoApproveActivity;
import com.melvenia.witfriend.adapter.MyCompanyLabelAdapter;
import com.melvenia.witfriend.activity.RecordActivity;
import com.easemob.applib.controller.HXSDKHelper;
import com.melvenia.witfriend.server.User;
import com.melvenia.witfriend.util.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab (Fragment_5) and the profile screens. */
public class MeTest extends AppTestCase {

	private Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A registered user, logged in as LoginActivity leaves it. */
	private User login(String phone, String name) {
		User u = server.store().user(register(phone, name, "secret1"));
		SharePrefUtil.saveString(app(), "userId", u.id);
		SharePrefUtil.saveString(app(), "inviteCode", u.inviteCode);
		SharePrefUtil.saveString(app(), "realName", u.realName);
		SharePrefUtil.saveString(app(), "phone", u.phone);
		SharePrefUtil.saveString(app(), "userHeadUrl", u.userHeadUrl);
		return u;
	}

	/** The main screen on the "me" tab, once the tab shows the user's name. */
	private MainActivity meTab(final String name) throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_5);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(((TextView) main.findViewById(R.id.user_name_label)).getText().toString());
			}
		});
		return main;
	}

	/** Taps the view showing the text under root. */
	private static void tap(View root, String text) {
		View v = find(root, text);
		assertNotNull("no " + text, v);
		v.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Turns a picker's wheel, tapping its lowest row, then its top row, until the text shows; then taps it. */
	private static void turnTo(int wheelId, String text) {
		ViewGroup wheel = (ViewGroup) dialog().findViewById(wheelId);
		for (int i = 0; i < 50 && find(wheel, text) == null; i++) {
			wheel.getChildAt(wheel.getChildCount() - 1).performClick();
		}
		for (int i = 0; i < 50 && find(wheel, text) == null; i++) {
			wheel.getChildAt(0).performClick();
		}
		tap(wheel, text);
	}

	/** The dialog (sheet, picker) shown last. */
	private static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d.getWindow().getDecorView();
	}

	/** Waits for the sheet of a list to come from the server, then picks the item. */
	private static void pick(final String item) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && find(d.getWindow().getDecorView(), item) != null;
			}
		});
		tap(dialog(), item);
	}

	private static void waitForText(final Activity a, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) a.findViewById(id)).getText().toString());
			}
		});
	}

	/** Like next(), keeping the controller so the screen can be paused and resumed. */
	private static <T extends Activity> ActivityController<T> open(final Activity from, Class<T> expected) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, started[0]).setup();
	}

	/** The intent the activity started next. */
	private static Intent started(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** Taps row position of a list or grid. */
	private static void tapItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void waitForCount(final AdapterView<?> list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	/** The texts of row position of a list. */
	private static java.util.List<String> row(AdapterView<?> list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	private static void confirmAlert() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Answers the request the activity (or its fragment) started for a result. */
	private static void answer(Activity a, int resultCode, Intent data) {
		ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull(request);
		shadowOf(a).receiveResult(request.intent, resultCode, data);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** A clip in the phone's video store: a file, its duration and the row the picker's uri names. */
	private Uri videoInStore(long durationMs, int bytes) throws Exception {
		final File clip = new File(app().getExternalFilesDir(null), "clip" + durationMs + "_" + bytes + ".mp4");
		FileOutputStream out = new FileOutputStream(clip);
		out.write(new byte[bytes]);
		out.close();
		ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(),
				MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
		ShadowContentResolver.registerProviderInternal("media.test", new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
				MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Video.Media.DATA });
				c.addRow(new Object[] { clip.getAbsolutePath() });
				return c;
			}

			public String getType(Uri uri) {
				return "video/mp4";
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		return Uri.parse("content://media.test/video/1");
	}

	// ---- Me tab

	@Test
	public void meTabShowsTheUserAndUploadsHeadAndVideoCard() throws Exception {
		User u = login("13800000101", "张三");
		u.company = "智友科技";
		MainActivity main = meTab("张三");
		assertEquals("我", ((TextView) main.findViewById(R.id.register_text_top)).getText().toString());
		assertEquals("智友科技", ((TextView) main.findViewById(R.id.user_profession_label)).getText().toString());
		assertEquals(u.inviteCode, ((TextView) main.findViewById(R.id.invite_code_label)).getText().toString());

		// head: from the album, cropped, uploaded
		click(main, R.id.image_newuserHead);
		tap(dialog(), "相册中选择");
		answer(main, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		answer(main, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		waitForToast("上传成功");
		assertTrue(u.userHeadUrl.startsWith(server.url()));
		assertEquals(u.userHeadUrl, SharePrefUtil.getString(app(), "userHeadUrl", ""));

		// video card: a local clip of a minute
		click(main, R.id.mine_setting_quit);
		tap(dialog(), "从手机上传");
		answer(main, Activity.RESULT_OK, new Intent().setData(videoInStore(60000, 2048)));
		waitForToast("上传自荐视频成功");
		assertTrue(u.videoUrl.startsWith(server.url()));

		// recording opens the recorder with the user's name
		click(main, R.id.mine_setting_quit);
		tap(dialog(), "拍摄上传");
		RecordActivity record = next(main, RecordActivity.class);
		assertEquals("张三的视频名片", ((TextView) record.findViewById(R.id.register_text_top)).getText().toString());
	}

	// ---- Edit profile

	@Test
	public void anEditedProfileShowsOnMyDetails() throws Exception {
		User u = login("13800000103", "李四");
		MainActivity main = meTab("李四");
		click(main, R.id.mine_edit_info);
		MyDetail_CompileActivity compile = next(main, MyDetail_CompileActivity.class);
		waitForText(compile, R.id.mine_farm_phoneNum, "13800000103");
		type(compile, R.id.mine_farm_companyName, "智友科技");
		type(compile, R.id.mine_farm_position, "总经理");
		type(compile, R.id.mine_farm_school, "清华大学");
		type(compile, R.id.mine_editing_weChatNum, "lisi_wx");
		click(compile, R.id.mine_farm_lv_industry);
		pick("金融");
		click(compile, R.id.ray_editInfo_address);
		turnTo(R.id.addresspicker_province, "广东省");
		turnTo(R.id.addresspicker_city, "深圳市");
		tap(dialog(), "确定");
		assertEquals("广东省 深圳市", ((TextView) compile.findViewById(R.id.mine_farm_district)).getText().toString());
		Thread.sleep(1100); // the pickers and save share a one-second tap gate
		click(compile, R.id.register_text_confirm);
		waitForToast("保存成功");
		assertTrue(compile.isFinishing());
		assertEquals("广东省 深圳市", u.address);

		click(main, R.id.mine_detail_info);
		MyDetail_Activity detail = next(main, MyDetail_Activity.class);
		waitForText(detail, R.id.mine_detail_company_name, "智友科技");
		assertEquals("总经理", ((TextView) detail.findViewById(R.id.mine_detail_companyposition)).getText().toString());
		assertEquals("清华大学", ((TextView) detail.findViewById(R.id.mine_detail_schoolName)).getText().toString());
		assertEquals("lisi_wx", ((TextView) detail.findViewById(R.id.mine_detail_weChat)).getText().toString());
	}

	// ---- My details

	@Test
	public void myDetailsShowTheInviterAndOpenTheVideoCardQr() throws Exception {
		User inviter = server.store().user(register("13800000120", "王五", "secret1"));
		User u = login("13800000121", "赵六");
		u.inviterId = inviter.id;
		u.videoUrl = server.url("/upload/card.mp4");
		MainActivity main = meTab("赵六");
		click(main, R.id.mine_detail_info);
		MyDetail_Activity detail = next(main, MyDetail_Activity.class);
		waitForText(detail, R.id.mine_detail_inviter_name, "王五");
		assertEquals("13800000121", ((TextView) detail.findViewById(R.id.mine_detail_phoneNum)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.text_no_video).getVisibility());

		click(detail, R.id.btn_video_cart);
		Intent qr = started(detail);
		assertEquals(ErWeiMaActivity.class.getName(), qr.getComponent().getClassName());
		assertEquals(u.videoUrl, qr.getStringExtra("video.path"));
		assertEquals("赵六的视频名片", qr.getStringExtra("video.content"));
		assertEquals(1, qr.getIntExtra("flag", 0));
	}

	// ---- Labels

	@Test
	public void aLabelIsAddedSavedAndShownOnMyDetails() throws Exception {
		login("13800000104", "孙七");
		MainActivity main = meTab("孙七");
		click(main, R.id.mine_detail_info);
		MyDetail_Activity detail = next(main, MyDetail_Activity.class);
		click(detail, R.id.mine_detail_label_compile);
		MyDetail_PersonageActivity labels = next(detail, MyDetail_PersonageActivity.class);
		GridView grid = (GridView) labels.findViewById(R.id.mine_detail_personage_label);
		tapItem(grid, 0); // the add cell
		MyDetail_AddPersonageActivity add = next(labels, MyDetail_AddPersonageActivity.class);
		type(add, R.id.mine_alter_edit, "创业者");
		click(add, R.id.register_text_confirm);
		assertTrue(add.isFinishing());
		answer(labels, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals("创业者", texts(grid.getAdapter().getView(0, null, grid)).get(0));
		click(labels, R.id.register_text_confirm);
		waitForToast("保存成功");

		click(main, R.id.mine_detail_info);
		detail = next(main, MyDetail_Activity.class);
		GridView shown = (GridView) detail.findViewById(R.id.mine_detail_myGv);
		waitForCount(shown, 1);
		assertEquals("创业者", row(shown, 0).get(0));
	}

	// ---- Work history

	@Test
	public void aWorkEntryIsAddedEditedAndDeleted() throws Exception {
		login("13800000105", "周八");
		MainActivity main = meTab("周八");
		click(main, R.id.mine_edit_info);
		MyDetail_CompileActivity compile = next(main, MyDetail_CompileActivity.class);
		click(compile, R.id.mine_editing_farme_experience);
		ActivityController<MyDetail_ExperienceActivity> experience = open(compile, MyDetail_ExperienceActivity.class);
		waitForToast("暂无工作经历");
		ListView list = (ListView) experience.get().findViewById(R.id.mine_detail_experience_lv);

		click(experience.get(), R.id.mine_detail_experience_add);
		MyDetail_AddExpActivity add = next(experience.get(), MyDetail_AddExpActivity.class);
		GridView companyLabels = (GridView) add.findViewById(R.id.mine_farm_gv);
		waitForCount(companyLabels, 8);
		type(add, R.id.mine_detail_experience_company, "智友科技");
		type(add, R.id.mine_detail_experience_duty, "产品经理");
		click(add, R.id.lay_work_industry);
		pick("互联网");
		click(add, R.id.lay_work_starttime);
		turnTo(R.id.datepicker_year, "2015");
		turnTo(R.id.datepicker_month, "03");
		tap(dialog(), "确定");
		click(add, R.id.lay_work_endtime);
		turnTo(R.id.datepicker_year, "至今");
		tap(dialog(), "确定");
		tapItem(companyLabels, 0);
		click(add, R.id.register_text_confirm);
		waitForToast("保存成功");
		experience.pause().resume();
		waitForCount(list, 1);
		assertEquals(Arrays.asList("智友科技", "2015-03 - ", "至今", "产品经理", "互联网"), row(list, 0));

		// editing opens the entry with its company label checked
		tapItem(list, 0);
		MyDetail_AddExpActivity edit = next(experience.get(), MyDetail_AddExpActivity.class);
		final GridView editLabels = (GridView) edit.findViewById(R.id.mine_farm_gv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return editLabels.getAdapter() != null && ((MyCompanyLabelAdapter) editLabels.getAdapter()).getChecked().get(0);
			}
		});
		assertEquals("智友科技", ((TextView) edit.findViewById(R.id.mine_detail_experience_company)).getText().toString());
		type(edit, R.id.mine_detail_experience_duty, "总经理");
		ShadowToast.reset();
		click(edit, R.id.register_text_confirm);
		waitForToast("保存成功");
		experience.pause().resume();
		final ListView rows = list;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(rows, 0).contains("总经理");
			}
		});

		// a long press deletes it
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirmAlert();
		waitForToast("暂无工作经历");
		assertEquals(0, list.getAdapter().getCount());
	}

	// ---- Nickname and signature

	@Test
	public void nicknameAndSignatureAreSaved() throws Exception {
		User u = login("13800000106", "吴九");
		MainActivity main = meTab("吴九");
		click(main, R.id.user_name_label);
		MyDetail_AlterActivity alter = next(main, MyDetail_AlterActivity.class);
		type(alter, R.id.mine_alter_edit, "");
		click(alter, R.id.register_text_confirm);
		waitForToast("保存失败");
		click(alter, R.id.register_text_confirm); // too soon: nothing is sent, and nothing waits
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Thread.sleep(2100);
		type(alter, R.id.mine_alter_edit, "小吴");
		click(alter, R.id.register_text_confirm);
		waitForToast("保存成功");
		assertEquals("小吴", u.nickName);

		click(main, R.id.mine_setting);
		MyDetail_SettingActivity settings = next(main, MyDetail_SettingActivity.class);
		click(settings, R.id.mine_setting_singer);
		MyDetail_SignatureActivity signature = next(settings, MyDetail_SignatureActivity.class);
		type(signature, R.id.mine_detail_signature, "做有温度的企业");
		ShadowToast.reset();
		click(signature, R.id.register_text_confirm);
		waitForToast("保存成功");
		assertTrue(signature.isFinishing());
		assertEquals("做有温度的企业", u.signature);
	}

	// ---- Points

	@Test
	public void myPointsShowWithTheirRuleAndRiseWithMyLevel() throws Exception {
		User me = login("13800000107", "郑十");
		MainActivity main = meTab("郑十");
		click(main, R.id.mine_integral);
		MyDetail_IntergralsActivity points = next(main, MyDetail_IntergralsActivity.class);
		assertEquals("10", ((TextView) points.findViewById(R.id.mine_allGrade)).getText().toString());
		waitForText(points, R.id.mine_allGrade_integralRole, server.store().reference("integralRule").getAsString());

		for (int i = 1; i <= 3; i++) {
			server.store().addUser("1380000017" + i, "受邀" + i, "x", me.id);
		}
		main = meTab("郑十");
		click(main, R.id.mine_integral);
		points = next(main, MyDetail_IntergralsActivity.class);
		assertEquals("20", ((TextView) points.findViewById(R.id.mine_allGrade)).getText().toString());
	}

	// ---- People I invited

	@Test
	public void thePeopleIInvitedAreListed() throws Exception {
		User me = login("13800000108", "钱一");
		server.store().addUser("13800000181", "冯二", "x", me.id).company = "甲公司";
		server.store().addUser("13800000182", "陈三", "x", me.id);
		MainActivity main = meTab("钱一");
		click(main, R.id.mine_detail_info);
		MyDetail_Activity detail = next(main, MyDetail_Activity.class);
		click(detail, R.id.mine_detail_myinviter);
		MyDetail_MyInviterActivity invited = next(detail, MyDetail_MyInviterActivity.class);
		ListView list = (ListView) invited.findViewById(R.id.mine_detail_myinvinter_lv);
		waitForCount(list, 2);
		assertEquals(Arrays.asList("冯二", "甲公司"), row(list, 0));
		assertEquals("陈三", row(list, 1).get(0));
	}

	// ---- Settings

	@Test
	public void settingsClearTheCacheCheckForUpdatesSetMessagesPrivacyAndFeedbackAndLogOut() throws Exception {
		final User u = login("13800000109", "褚四");
		MainActivity main = meTab("褚四");
		click(main, R.id.mine_setting);
		MyDetail_SettingActivity settings = next(main, MyDetail_SettingActivity.class);

		File cached = new File(app().getCacheDir(), "old.tmp");
		assertTrue(cached.createNewFile());
		click(settings, R.id.mine_setting_cache);
		confirmAlert();
		assertFalse(cached.exists());

		click(settings, R.id.mine_setting_release);
		waitForToast("已是最新版本");

		click(settings, R.id.mine_setting_info);
		MyDetail_SettingInfoActivity messages = next(settings, MyDetail_SettingInfoActivity.class);
		click(messages, R.id.mine_setting_newinform);
		assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgVibrate());
		click(messages, R.id.mine_setting_newinform);
		assertTrue(HXSDKHelper.getInstance().getModel().getSettingMsgVibrate());

		click(settings, R.id.mine_setting_privacy);
		final MyDetail_SettingPrivacyActivity privacy = next(settings, MyDetail_SettingPrivacyActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((CompoundButton) privacy.findViewById(R.id.mine_setting_privacy_ff)).isChecked();
			}
		});
		click(privacy, R.id.mine_setting_privacy_mine);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "3".equals(u.readStatus) && "1".equals(u.joinStatus);
			}
		});

		click(settings, R.id.mine_setting_back);
		MyDetail_SettingBackActivity feedback = next(settings, MyDetail_SettingBackActivity.class);
		type(feedback, R.id.mine_setting_inputBack, "希望增加行业活动");
		click(feedback, R.id.register_text_confirm);
		waitForToast("感谢您的意见");
		assertTrue(feedback.isFinishing());

		click(settings, R.id.mine_setting_about);
		MyDetail_SettingAboutActivity about = next(settings, MyDetail_SettingAboutActivity.class);
		assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));

		click(settings, R.id.mine_setting_quit);
		confirmAlert();
		Intent login = started(settings);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("", SharePrefUtil.getString(app(), "password", "x"));
		assertTrue(settings.isFinishing());
	}

	// ---- Upgrade level

	@Test
	public void upgradeShowsTheLevelsAndInvitesByShare() throws Exception {
		login("13800000110", "卫五");
		MainActivity main = meTab("卫五");
		click(main, R.id.mine_upgrade);
		MyDetail_UpgradeActivity upgrade = next(main, MyDetail_UpgradeActivity.class);
		waitForText(upgrade, R.id.tv_upgrade_title, "普通用户");
		assertEquals("每天最多5个", ((TextView) upgrade.findViewById(R.id.tv_upgrade_addFriend)).getText().toString());

		click(upgrade, R.id.tv_upgrade_grade2);
		assertEquals("知友", ((TextView) upgrade.findViewById(R.id.tv_upgrade_title)).getText().toString());
		assertEquals("每天最多20个", ((TextView) upgrade.findViewById(R.id.tv_upgrade_addFriend)).getText().toString());
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(pop.getContentView(), "立即邀请");
		assertTrue(texts(dialog()).contains("微信好友"));
	}

	// ---- faults

	@Test
	public void anEmptySignatureOrNicknameIsRefused() throws Exception {
		User u = login("13800000131", "蒋六");
		u.signature = "旧签名";
		MainActivity main = meTab("蒋六");
		click(main, R.id.mine_setting);
		MyDetail_SettingActivity settings = next(main, MyDetail_SettingActivity.class);
		click(settings, R.id.mine_setting_singer);
		MyDetail_SignatureActivity signature = next(settings, MyDetail_SignatureActivity.class);
		type(signature, R.id.mine_detail_signature, "   ");
		click(signature, R.id.register_text_confirm);
		assertEquals("个性签名不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(signature.isFinishing());
		assertEquals("旧签名", u.signature);

		click(main, R.id.user_name_label);
		MyDetail_AlterActivity alter = next(main, MyDetail_AlterActivity.class);
		click(alter, R.id.register_text_confirm);
		waitForToast("保存失败");
		assertFalse(alter.isFinishing());
	}

	@Test
	public void aWorkEntryWithoutIndustryOrStartingUpToNowIsRefused() throws Exception {
		login("13800000132", "沈七");
		MainActivity main = meTab("沈七");
		click(main, R.id.mine_edit_info);
		MyDetail_CompileActivity compile = next(main, MyDetail_CompileActivity.class);
		click(compile, R.id.mine_editing_farme_experience);
		MyDetail_ExperienceActivity experience = next(compile, MyDetail_ExperienceActivity.class);
		waitForToast("暂无工作经历");

		click(experience, R.id.mine_detail_experience_add);
		MyDetail_AddExpActivity add = next(experience, MyDetail_AddExpActivity.class);
		waitForCount((GridView) add.findViewById(R.id.mine_farm_gv), 8);
		type(add, R.id.mine_detail_experience_company, "智友科技");
		type(add, R.id.mine_detail_experience_duty, "顾问");
		type(add, R.id.mine_farm_text_starttime, "2016-01");
		type(add, R.id.mine_farm_text_endtime, "2018-12");
		click(add, R.id.register_text_confirm);
		waitForToast("保存失败");
		assertFalse(add.isFinishing());

		click(experience, R.id.mine_detail_experience_add);
		add = next(experience, MyDetail_AddExpActivity.class);
		waitForCount((GridView) add.findViewById(R.id.mine_farm_gv), 8);
		type(add, R.id.mine_detail_experience_company, "智友科技");
		type(add, R.id.mine_detail_experience_duty, "顾问");
		click(add, R.id.lay_work_starttime);
		turnTo(R.id.datepicker_year, "至今");
		tap(dialog(), "确定");
		click(add, R.id.register_text_confirm);
		assertEquals("开始时间不能为至今", ShadowToast.getTextOfLatestToast());

		ActivityController<MyDetail_ExperienceActivity> again = Robolectric.buildActivity(MyDetail_ExperienceActivity.class).setup();
		waitForToast("暂无工作经历");
		assertEquals(0, ((ListView) again.get().findViewById(R.id.mine_detail_experience_lv)).getAdapter().getCount());
	}

	@Test
	public void myOwnInviteCodeIsRefusedOnTheProfile() throws Exception {
		User u = login("13800000133", "韩八");
		u.company = "智友科技";
		u.position = "经理";
		u.school = "北京大学";
		u.businessId = "1";
		MainActivity main = meTab("韩八");
		click(main, R.id.mine_edit_info);
		MyDetail_CompileActivity compile = next(main, MyDetail_CompileActivity.class);
		waitForText(compile, R.id.mine_farm_industry, "互联网");
		type(compile, R.id.mine_farm_inviter, u.inviteCode);
		click(compile, R.id.register_text_confirm);
		assertEquals("邀请码不可以填自己哦..", ShadowToast.getTextOfLatestToast());
		assertFalse(compile.isFinishing());
		assertEquals("", u.inviterId == null ? "" : u.inviterId);
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		login("13800000134", "杨九");
		MainActivity main = meTab("杨九");
		click(main, R.id.mine_setting);
		MyDetail_SettingActivity settings = next(main, MyDetail_SettingActivity.class);
		click(settings, R.id.mine_setting_back);
		MyDetail_SettingBackActivity feedback = next(settings, MyDetail_SettingBackActivity.class);
		click(feedback, R.id.register_text_confirm);
		waitForToast("反馈失败");
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void aLongOrEmptyClipIsNotTakenAndRecordingNeedsACamera() throws Exception {
		User u = login("13800000135", "朱十");
		MainActivity main = meTab("朱十");
		click(main, R.id.mine_setting_quit);
		tap(dialog(), "从手机上传");
		answer(main, Activity.RESULT_OK, new Intent().setData(videoInStore(181000, 2048)));
		assertEquals("视频长度超过3分钟，请重新选择", ShadowToast.getTextOfLatestToast());

		click(main, R.id.mine_setting_quit);
		tap(dialog(), "从手机上传");
		answer(main, Activity.RESULT_OK, new Intent().setData(videoInStore(60000, 0)));
		waitForToast("上传自荐视频失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", u.videoUrl);

		click(main, R.id.mine_setting_quit);
		tap(dialog(), "拍摄上传");
		RecordActivity record = next(main, RecordActivity.class);
		click(record, R.id.record_button);
		assertEquals("没有可用的摄像头", ShadowToast.getTextOfLatestToast());
		click(record, R.id.register_button_top);
		assertTrue(record.isFinishing());
	}

	@Test
	public void cardApprovalWaitsForLevelTwo() throws Exception {
		User u = login("13800000136", "秦一");
		MainActivity main = meTab("秦一");
		click(main, R.id.mine_upgrade);
		MyDetail_UpgradeActivity upgrade = next(main, MyDetail_UpgradeActivity.class);
		waitForText(upgrade, R.id.tv_upgrade_title, "普通用户");
		click(upgrade, R.id.tv_upgrade_grade3);
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "立即认证");
		assertEquals("请先升级为知友", ShadowToast.getTextOfLatestToast());

		for (int i = 1; i <= 3; i++) {
			server.store().addUser("1380000014" + i, "友" + i, "x", u.id);
		}
		main = meTab("秦一");
		click(main, R.id.mine_upgrade);
		upgrade = next(main, MyDetail_UpgradeActivity.class);
		waitForText(upgrade, R.id.tv_upgrade_title, "知友");
		click(upgrade, R.id.tv_upgrade_grade3);
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "立即认证");
		assertEquals(MyDetail_VideoApproveActivity.class.getName(), started(upgrade).getComponent().getClassName());
	}
}
