// Stand-in of the WitFriend server: one registered user, held in memory by Store.
package com.melvenia.witfriend.server;

import com.google.gson.JsonObject;

public class User {

    public final String id;
    public final String phone;
    public final String inviteCode;
    /** The userId of whoever's invite code was given at registration or later on the profile, "" for none. */
    public String inviterId;
    public String realName;
    /** MD5 of the password, as the app sends it. */
    public String password;
    /** Full address of the head image, "" for none. */
    public String userHeadUrl = "";

    // ---- the profile the user edits (me area); ids are those of the data file's lists, "" for none
    public String nickName = "";
    public String sex = "";
    public String email = "";
    public String signature = "";
    public String weixinNo = "";
    public String company = "";
    public String companyAdress = "";
    public String position = "";
    public String school = "";
    public String address = "";
    public String businessId = "";
    public String professorId = "";
    public String companiesId = "";
    /** Full address of the video card, "" for none. */
    public String videoUrl = "";
    /** Privacy: who sees my pairing records, who joins my topics (1, 2 or 3). */
    public String readStatus = "1";
    public String joinStatus = "1";

    User(String id, String phone, String realName, String password, String inviteCode, String inviterId) {
        this.id = id;
        this.phone = phone;
        this.realName = realName;
        this.password = password;
        this.inviteCode = inviteCode;
        this.inviterId = inviterId;
    }

    /** The row the app reads as PhoneInfo (friend list). */
    public JsonObject phoneInfo() {
        return Reply.obj("userId", id, "phone", phone, "realName", realName, "userHeadUrl", userHeadUrl);
    }
}
