package com.melvenia.witfriend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;

import com.melvenia.witfriend.activity.AgreementActivity;
import com.melvenia.witfriend.activity.FindPwActivity;
import com.melvenia.witfriend.activity.GuideActivity;
import com.melvenia.witfriend.activity.LoginActivity;
import com.melvenia.witfriend.activity.ReSetPwActivity;
import com.melvenia.witfriend.activity.RegisterActivity;
import com.melvenia.witfriend.activity.SetPwActivity;
import com.melvenia.witfriend.activity.SplashActivity;
import com.melvenia.witfriend.demain.PhoneInfo;
import com.melvenia.witfriend.util.PhoneDBManger;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

	@Test
	public void newUserRegistersLogsInAndReachesTheMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		GuideActivity guide = next(splash, GuideActivity.class);
		click(guide, R.id.guide_button_start);
		LoginActivity login = next(guide, LoginActivity.class);
		click(login, R.id.login_text_register);
		RegisterActivity register = next(login, RegisterActivity.class);

		type(register, R.id.register_edittext_name, "张三");
		type(register, R.id.register_edittext_Num, "13800000001");
		click(register, R.id.regiater_button_getCode);
		waitForToast("验证码已成功发送至您的手机，请注意查收");
		assertEquals(register.getResources().getColor(R.color.grey),
				((TextView) register.findViewById(R.id.regiater_button_getCode)).getCurrentTextColor());
		type(register, R.id.register_edittext_code, server.store().code("13800000001"));
		((CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(true);
		click(register, R.id.register_button_next);
		SetPwActivity setPw = next(register, SetPwActivity.class);
		type(setPw, R.id.pw_edittext_pw, "secret1");
		type(setPw, R.id.pw_edittext_ensurePw, "secret1");
		click(setPw, R.id.pw_button_finish);
		login = next(setPw, LoginActivity.class);

		type(login, R.id.login_edittext_password, "secret1");
		click(login, R.id.login_button_login);
		next(login, MainActivity.class);
		assertEquals("张三", SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "realName", ""));
		assertEquals(server.store().userByPhone("13800000001").id,
				SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "userId", ""));
	}

	@Test
	public void savedAccountLogsInFromTheSplashAndKeepsTheFriendList() throws Exception {
		String me = register("13800000002", "李四", "pw2");
		server.store().befriend(me, register("13800000003", "王五", "pw3"));
		android.content.Context app = RuntimeEnvironment.getApplication();
		SharePrefUtil.saveBoolean(app, "first_pref", true);
		SharePrefUtil.saveString(app, "account", "13800000002");
		SharePrefUtil.saveString(app, "password", StringUtil.digest("pw2"));
		chatLogin("13800000002");
		assertFalse(new PhoneDBManger(app).isExistClassInfo(new PhoneInfo()));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		next(splash, MainActivity.class);
		assertEquals(me, SharePrefUtil.getString(app, "userId", ""));
		assertTrue(new PhoneDBManger(app).isExistClassInfo(new PhoneInfo()));
	}

	/** A newer version is offered, and the start goes on once the offer is closed. */
	@Test
	public void aNewerVersionIsOfferedBeforeTheStartGoesOn() throws Exception {
		JsonObject version = server.store().reference("version").getAsJsonObject();
		version.addProperty("versionCode", "2");
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertNull(shadowOf(splash).getNextStartedActivity());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			next(splash, GuideActivity.class);
			assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
		} finally {
			version.addProperty("versionCode", "1");
		}
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
		register("13800000004", "赵六", "old-pw");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_text_findpw);
		FindPwActivity find = next(login, FindPwActivity.class);
		type(find, R.id.find_edittext_Num, "13800000004");
		click(find, R.id.find_button_getCode);
		waitForToast("验证码发送至您的手机，请注意查收");
		assertFalse(find.findViewById(R.id.find_button_getCode).isClickable());
		type(find, R.id.find_edittext_code, server.store().code("13800000004"));
		click(find, R.id.find_button_next);
		ReSetPwActivity reset = next(find, ReSetPwActivity.class);
		type(reset, R.id.pw_edittext_pw, "new-pw");
		type(reset, R.id.pw_edittext_ensurePw, "new-pw");
		click(reset, R.id.pw_button_finish);
		waitForToast("重置密码成功");

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edittext_account, "13800000004");
		type(login, R.id.login_edittext_password, "old-pw");
		click(login, R.id.login_button_login);
		waitForToast("密码错误");
		type(login, R.id.login_edittext_password, "new-pw");
		click(login, R.id.login_button_login);
		next(login, MainActivity.class);
	}

	@Test
	public void theAgreementShowsFromTheRegisterScreen() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(register, R.id.register_agreement);
		AgreementActivity agreement = next(register, AgreementActivity.class);
		WebView web = (WebView) agreement.findViewById(R.id.webview_agreement);
		assertEquals("file:/android_asset/registerPhoneBook.html", shadowOf(web).getLastLoadedUrl());
		agreement.getAssets().open("registerPhoneBook.html").close();
	}

	@Test
	public void emptyOrWrongFieldsAreCaught() throws Exception {
		register("13800000005", "孙七", "pw5");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_button_login);
		waitForToast("请输入手机号");
		type(login, R.id.login_edittext_account, "13800000005");
		click(login, R.id.login_button_login);
		waitForToast("请输入密码");

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.register_edittext_Num, "13800000005");
		click(register, R.id.regiater_button_getCode);
		waitForToast("该手机号已注册");
		type(register, R.id.register_edittext_Num, "13800000006");
		click(register, R.id.regiater_button_getCode);
		waitForToast("验证码已成功发送至您的手机，请注意查收");
		click(register, R.id.register_button_next);
		waitForToast(register.getString(R.string.register_toast_nullrealname));
		type(register, R.id.register_edittext_name, "周八");
		type(register, R.id.register_edittext_code, "000000x");
		click(register, R.id.register_button_next);
		waitForToast(register.getString(R.string.register_toast_nullright));
		type(register, R.id.register_edittext_code, server.store().code("13800000006"));
		click(register, R.id.register_button_next);
		waitForToast(register.getString(R.string.register_toast_agreen));

		ReSetPwActivity reset = Robolectric.buildActivity(ReSetPwActivity.class).setup().get();
		type(reset, R.id.pw_edittext_pw, "a");
		type(reset, R.id.pw_edittext_ensurePw, "b");
		click(reset, R.id.pw_button_finish);
		waitForToast(reset.getString(R.string.resetpassword_noequal));
	}

	@Test
	public void mainScreenSwitchesItsTabs() throws Exception {
		String me = register("13800000007", "吴九", "pw7");
		android.content.Context app = RuntimeEnvironment.getApplication();
		SharePrefUtil.saveString(app, "userId", me);
		SharePrefUtil.saveString(app, "phone", "13800000007");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] tabs = { R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4, R.id.main_tab_5 };
		// a view of each tab's own: find friends, meetings, activities, friend circle, me
		int[] shows = { R.id.fragment1_direct, R.id.bt_fragmentmeeting_lauchvideo, R.id.vedio_card_gridview,
				R.id.quan_lv, R.id.user_name_label };
		for (int t = 0; t < tabs.length; t++) {
			click(main, tabs[t]);
			for (int v = 0; v < shows.length; v++) {
				android.view.View view = main.findViewById(shows[v]);
				assertEquals(t == v, view != null && view.isShown());
			}
			assertTrue(main.findViewById(tabs[t]).isSelected());
		}
	}

	private static void chatLogin(String user) throws Exception {
		final boolean[] done = new boolean[1];
		EMChatManager.getInstance().login(user, "pw", new EMCallBack() {
			public void onSuccess() {
				done[0] = true;
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
	}
}
