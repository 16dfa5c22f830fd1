// Stand-in of the WitFriend server: start and account endpoints (codes, register, login, reset
// password, version check, friend list).
package com.melvenia.witfriend.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Account implements WitFriendServer.Area {

    @Override
    public void install(WitFriendServer server) {
        server.endpoint("/user/getcode.do", this::getCode);
        server.endpoint("/user/register.do", this::register);
        server.endpoint("/user/login.do", this::login);
        server.endpoint("/user/resetPassword.do", this::resetPassword);
        server.endpoint("/systemApp/updateVersions.do", this::updateVersions);
        server.endpoint("/friendrelation/friendlist.do", this::friendList);
    }

    /** type 1 (register) refuses a registered phone, type 2 (reset) an unknown one. */
    private JsonObject getCode(Request r) {
        String phone = r.param("phone");
        User user = r.store().userByPhone(phone);
        if ("1".equals(r.param("type")) && user != null) {
            return Reply.fail("该手机号已注册");
        }
        if ("2".equals(r.param("type")) && user == null) {
            return Reply.fail("该手机号未注册");
        }
        return Reply.ok(Reply.obj("vcode", r.store().newCode(phone)));
    }

    /** realName, phone, invitatinCode (may be empty), password (MD5). The inviter becomes a friend. */
    private JsonObject register(Request r) {
        String phone = r.param("phone");
        if (r.store().userByPhone(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        User inviter = null;
        String inviteCode = r.param("invitatinCode");
        if (!inviteCode.isEmpty()) {
            inviter = r.store().userByInviteCode(inviteCode);
            if (inviter == null) {
                return Reply.fail("邀请码不存在");
            }
        }
        User user = r.store().addUser(phone, r.param("realName"), r.param("password"), inviter == null ? "" : inviter.id);
        if (inviter != null) {
            r.store().befriend(inviter.id, user.id);
        }
        return Reply.ok("注册成功", Reply.obj("userId", user.id, "inviteCode", user.inviteCode));
    }

    /** account = phone, password = MD5; data is what the app saves as its login info. */
    private JsonObject login(Request r) {
        User user = r.store().userByPhone(r.param("account"));
        if (user == null) {
            return Reply.fail("账号不存在");
        }
        if (!user.password.equalsIgnoreCase(r.param("password"))) {
            return Reply.fail("密码错误");
        }
        return Reply.ok("登录成功", Reply.obj("userId", user.id, "inviteCode", user.inviteCode,
                "realName", user.realName, "phone", user.phone, "userHeadUrl", user.userHeadUrl));
    }

    /** phone, newPassword (MD5). */
    private JsonObject resetPassword(Request r) {
        User user = r.store().userByPhone(r.param("phone"));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        user.password = r.param("newPassword");
        return Reply.ok("重置密码成功", null);
    }

    /** The current release from the data file: versionCode, versionName, url. */
    private JsonObject updateVersions(Request r) {
        return Reply.ok(r.store().reference("version").getAsJsonObject());
    }

    /** phone = the user's phone; data.list = the friends as PhoneInfo rows. */
    private JsonObject friendList(Request r) {
        User user = r.store().userByPhone(r.param("phone"));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (User friend : r.store().friendsOf(user.id)) {
            rows.add(friend.phoneInfo());
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }
}
