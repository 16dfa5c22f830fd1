package com.melvenia.witfriend;

import android.widget.CheckBox;

import com.melvenia.witfriend.activity.FindPwActivity;
import com.melvenia.witfriend.activity.GuideActivity;
import com.melvenia.witfriend.activity.LoginActivity;
import com.melvenia.witfriend.activity.ReSetPwActivity;
import com.melvenia.witfriend.activity.RegisterActivity;
import com.melvenia.witfriend.activity.SetPwActivity;
import com.melvenia.witfriend.activity.SplashActivity;
import com.melvenia.witfriend.util.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
