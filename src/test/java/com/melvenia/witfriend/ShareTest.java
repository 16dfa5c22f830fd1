package com.melvenia.witfriend;

import android.content.Intent;
import android.widget.GridView;

import com.melvenia.witfriend.activity.LoginActivity;
import com.melvenia.witfriend.view.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestCase {

	/** C11: the invite share by SMS carries the user's invite link. */
	@Test
	public void inviteBySmsCarriesTheInviteCode() throws Exception {
		register("13800000031", "王五", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edittext_account, "13800000031");
		type(login, R.id.login_edittext_password, "secret1");
		click(login, R.id.login_button_login);
		MainActivity main = next(login, MainActivity.class);

		// Opened as the find-friends screens open it (ZhaoDirect_friendActivity's invite prompt).
		new ShareDialog(main).builder().show();
		GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gride_share);
		targets.performItemClick(null, 4, 4);
		waitForToast("分享成功");

		Intent sms = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String text = sms.getStringExtra("sms_body");
		assertTrue(text, text.startsWith("王五邀您使用企业家视频化商务社交平台——智友汇"));
		assertTrue(text, text.endsWith("/WitFriend/page/register_share.jsp?inviteCode="
				+ server.store().userByPhone("13800000031").inviteCode));
	}
}
