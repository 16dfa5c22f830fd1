// Stand-in of the WitFriend server: the "me" area (profile, labels, work history, nickname and
// signature, points, invitations, privacy, feedback, level, head / video / card uploads).
package com.melvenia.witfriend.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class Profile implements WitFriendServer.Area {

    private static final Pattern MONTH = Pattern.compile("\\d{4}-\\d{2}");

    /** One work-history entry; labelIds are ids of the data file's companyLabels. */
    static class WorkEntry {
        String workId;
        String company;
        String businessId;
        String position;
        String startTime;
        String endTime;
        List<String> labelIds = new ArrayList<String>();
    }

    /** What the area keeps beside the User fields, by userId. */
    static class Data {
        final Map<String, List<String>> labels = new HashMap<String, List<String>>();
        final Map<String, List<WorkEntry>> works = new HashMap<String, List<WorkEntry>>();
        final Map<String, String> businessCards = new HashMap<String, String>();
        final List<String[]> opinions = new ArrayList<String[]>();
        int nextWorkId = 1;

        List<String> labels(String userId) {
            List<String> list = labels.get(userId);
            if (list == null) {
                list = new ArrayList<String>();
                labels.put(userId, list);
            }
            return list;
        }

        List<WorkEntry> works(String userId) {
            List<WorkEntry> list = works.get(userId);
            if (list == null) {
                list = new ArrayList<WorkEntry>();
                works.put(userId, list);
            }
            return list;
        }
    }

    @Override
    public void install(WitFriendServer server) {
        server.endpoint("/user/getInfo.do", this::getInfo);
        server.endpoint("/user/getDetailInfo.do", this::getDetailInfo);
        server.endpoint("/user/getEditMyinfo.do", this::getEditMyinfo);
        server.endpoint("/user/editMyinfo.do", this::editMyinfo);
        server.endpoint("/user/getLabel.do", this::getLabel);
        server.endpoint("/user/saveIndividuallabel.do", this::saveLabel);
        server.endpoint("/Userdetailrworkexperience/get.do", this::getWorks);
        server.endpoint("/Userdetailrworkexperience/saveAndUpdate.do", this::saveWork);
        server.endpoint("/Userdetailrworkexperience/delete.do", this::deleteWork);
        server.endpoint("/indirectindustry/getBusiness.do", r -> list(r, "industries"));
        server.endpoint("/indirectindustry/getScholars.do", r -> list(r, "scholars"));
        server.endpoint("/indirectindustry/getCompanies.do", r -> list(r, "companies"));
        server.endpoint("/indirectindustry/getCompanyLabel.do", r -> list(r, "companyLabels"));
        server.endpoint("/user/updateNickName.do", this::updateNickName);
        server.endpoint("/user/updateSignature.do", this::updateSignature);
        server.endpoint("/integral/rule.do", r -> Reply.ok(Reply.obj("integralRole", r.store().reference("integralRule").getAsString())));
        server.endpoint("/user/getInvitation.do", this::getInvitation);
        server.endpoint("/user/getPrivacySetting.do", this::getPrivacy);
        server.endpoint("/user/setIntimate.do", this::setPrivacy);
        server.endpoint("/systemApp/opinionBack.do", this::opinionBack);
        server.endpoint("/user/updateInfo.do", this::updateInfo);
        server.endpoint("/file/headUpload.do", this::headUpload);
        server.endpoint("/file/uploadVideo.do", this::uploadVideo);
        server.endpoint("/file/putBusinesscard.do", this::putBusinesscard);
    }

    static Data data(Store store) {
        return store.area(Data.class, Data::new);
    }

    /** The user's labels, as saved on the labels screen. */
    static List<String> labelsOf(Store store, String userId) {
        return new ArrayList<String>(data(store).labels(userId));
    }

    // ---- profile

    /** The "me" tab: head, names, company, number, video card, level and points. */
    private JsonObject getInfo(Request r) {
        User u = r.store().user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(Reply.obj("userHeadUrl", u.userHeadUrl, "realName", u.realName, "nickName", u.nickName,
                "company", u.company, "friendNo", friendNo(u), "videoUrl", u.videoUrl,
                "userLevel", level(r.store(), u), "integral", integral(r.store(), u)));
    }

    /** A user's profile as others see it: labels, work history and the inviter too. */
    private JsonObject getDetailInfo(Request r) {
        Store store = r.store();
        User u = store.user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        User inviter = inviterOf(store, u);
        List<JsonObject> labels = new ArrayList<JsonObject>();
        for (String label : data(store).labels(u.id)) {
            labels.add(Reply.obj("labelName", label));
        }
        return Reply.ok(Reply.obj("videoUrl", u.videoUrl, "userHeadUrl", u.userHeadUrl, "realName", u.realName,
                "nickName", u.nickName, "phone", u.phone, "friendNo", friendNo(u), "email", u.email,
                "signature", u.signature, "wxno", u.weixinNo, "inviter", inviter == null ? "" : inviter.realName,
                "inviteId", inviter == null ? "" : inviter.id, "school", u.school, "label", Reply.list(labels),
                "work", works(store, u.id), "company", u.company, "companyAdress", u.companyAdress,
                "position", u.position));
    }

    /** The edit form; inviter is the inviter's invite code, as the form takes it. */
    private JsonObject getEditMyinfo(Request r) {
        Store store = r.store();
        User u = store.user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        User inviter = inviterOf(store, u);
        List<String> labels = data(store).labels(u.id);
        List<WorkEntry> works = data(store).works(u.id);
        return Reply.ok(Reply.obj("realName", u.realName, "sex", u.sex, "phone", u.phone, "company", u.company,
                "position", u.position, "professorId", u.professorId, "professorName", name(store, "scholars", u.professorId),
                "businessId", u.businessId, "businessName", name(store, "industries", u.businessId),
                "companiesId", u.companiesId, "companiesName", name(store, "companies", u.companiesId),
                "school", u.school, "friendNo", friendNo(u), "weixinNo", u.weixinNo, "address", u.address,
                "tabDescription", labels.isEmpty() ? "" : labels.get(0) + "等" + labels.size() + "个标签",
                "workDescription", works.isEmpty() ? "" : works.get(0).company + "等" + works.size() + "家公司",
                "email", u.email, "companyAdress", u.companyAdress, "inviter", inviter == null ? "" : inviter.inviteCode));
    }

    /**
     * Saves the form. Name, company, position, school and a known industry are required; the other
     * lists' ids may be left unset (the app sends "null"). An inviter code is taken only while the
     * user has no inviter, and must be another user's.
     */
    private JsonObject editMyinfo(Request r) {
        Store store = r.store();
        User u = store.user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (r.param("realName").trim().isEmpty() || r.param("company").trim().isEmpty()
                || r.param("position").trim().isEmpty() || r.param("school").trim().isEmpty()) {
            return Reply.fail("请填写完整资料");
        }
        String businessId = id(r.param("businessId"));
        if (name(store, "industries", businessId).isEmpty()) {
            return Reply.fail("请选择行业");
        }
        String code = r.param("inviter").trim();
        User inviter = null;
        if (inviterOf(store, u) == null && !code.isEmpty()) {
            inviter = store.userByInviteCode(code);
            if (inviter == null) {
                return Reply.fail("邀请码不存在");
            }
            if (inviter == u) {
                return Reply.fail("邀请码不可以填自己");
            }
        }
        u.realName = r.param("realName").trim();
        u.sex = r.param("sex");
        u.company = r.param("company");
        u.position = r.param("position");
        u.school = r.param("school");
        u.businessId = businessId;
        u.professorId = name(store, "scholars", id(r.param("professorId"))).isEmpty() ? "" : id(r.param("professorId"));
        u.companiesId = name(store, "companies", id(r.param("companiesId"))).isEmpty() ? "" : id(r.param("companiesId"));
        u.weixinNo = r.param("weixinNo");
        u.address = r.param("address");
        u.email = r.param("email");
        u.companyAdress = r.param("companyAdress");
        if (inviter != null) {
            u.inviterId = inviter.id;
        }
        return Reply.ok("保存成功", null);
    }

    // ---- labels

    private JsonObject getLabel(Request r) {
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(Reply.obj("label", Reply.list(data(r.store()).labels(r.param("userId")))));
    }

    /** label = "a,b,c", the labels the user keeps. */
    private JsonObject saveLabel(Request r) {
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        List<String> labels = new ArrayList<String>();
        for (String label : r.param("label").split(",")) {
            label = label.trim();
            if (!label.isEmpty() && !labels.contains(label)) {
                labels.add(label);
            }
        }
        if (labels.isEmpty()) {
            return Reply.fail("请先选择标签");
        }
        List<String> kept = data(r.store()).labels(r.param("userId"));
        kept.clear();
        kept.addAll(labels);
        return Reply.ok("保存成功", null);
    }

    // ---- work history

    private JsonObject getWorks(Request r) {
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(Reply.obj("list", works(r.store(), r.param("userId"))));
    }

    /**
     * type 1 adds, type 2 changes the user's entry workId. Company, position, a known industry and
     * months yyyy-MM are required; the end may be "至今" (up to now).
     */
    private JsonObject saveWork(Request r) {
        Store store = r.store();
        String userId = r.param("userId");
        if (store.user(userId) == null) {
            return Reply.fail("用户不存在");
        }
        WorkEntry entry;
        if ("2".equals(r.param("type"))) {
            entry = work(store, userId, r.param("workId"));
            if (entry == null) {
                return Reply.fail("工作经历不存在");
            }
        } else if ("1".equals(r.param("type"))) {
            entry = null;
        } else {
            return Reply.fail("参数错误");
        }
        String businessId = id(r.param("businessId"));
        if (r.param("company").trim().isEmpty() || r.param("position").trim().isEmpty()) {
            return Reply.fail("请填写公司和职务");
        }
        if (name(store, "industries", businessId).isEmpty()) {
            return Reply.fail("请选择行业");
        }
        String start = r.param("startTime");
        String end = r.param("endTime");
        if (!MONTH.matcher(start).matches() || !(MONTH.matcher(end).matches() || "至今".equals(end))) {
            return Reply.fail("请选择时间");
        }
        if (!"至今".equals(end) && start.compareTo(end) > 0) {
            return Reply.fail("开始时间应早于结束时间");
        }
        List<String> labelIds = new ArrayList<String>();
        for (String id : r.param("companyLabelIds").split(",")) {
            if (!name(store, "companyLabels", id.trim()).isEmpty()) {
                labelIds.add(id.trim());
            }
        }
        if (entry == null) {
            entry = new WorkEntry();
            entry.workId = String.valueOf(data(store).nextWorkId++);
            data(store).works(userId).add(entry);
        }
        entry.company = r.param("company").trim();
        entry.businessId = businessId;
        entry.position = r.param("position").trim();
        entry.startTime = start;
        entry.endTime = end;
        entry.labelIds = labelIds;
        return Reply.ok("保存成功", null);
    }

    private JsonObject deleteWork(Request r) {
        WorkEntry entry = work(r.store(), r.param("userId"), r.param("workId"));
        if (entry == null) {
            return Reply.fail("工作经历不存在");
        }
        data(r.store()).works(r.param("userId")).remove(entry);
        return Reply.ok("删除成功", null);
    }

    private static WorkEntry work(Store store, String userId, String workId) {
        for (WorkEntry e : data(store).works(userId)) {
            if (e.workId.equals(workId)) {
                return e;
            }
        }
        return null;
    }

    /** The rows the app reads as Work; companyLabel is the entry's labels as {id, name}. */
    private static JsonArray works(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (WorkEntry e : data(store).works(userId)) {
            List<JsonObject> labels = new ArrayList<JsonObject>();
            for (String id : e.labelIds) {
                labels.add(Reply.obj("id", id, "name", name(store, "companyLabels", id)));
            }
            rows.add(Reply.obj("workId", e.workId, "userdetailcompany", e.company, "startTime", e.startTime,
                    "endTime", e.endTime, "position", e.position, "businessId", e.businessId,
                    "business", name(store, "industries", e.businessId), "companyLabel", Reply.list(labels)));
        }
        return Reply.list(rows);
    }

    // ---- nickname, signature

    private JsonObject updateNickName(Request r) {
        User u = r.store().user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String nickName = r.param("nickName").trim();
        if (nickName.isEmpty() || nickName.length() > 10) {
            return Reply.fail("昵称为1到10个字");
        }
        u.nickName = nickName;
        return Reply.ok("修改成功", null);
    }

    private JsonObject updateSignature(Request r) {
        User u = r.store().user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String signature = r.param("signature").trim();
        if (signature.isEmpty() || signature.length() > 50) {
            return Reply.fail("个性签名为1到50个字");
        }
        u.signature = signature;
        return Reply.ok("修改成功", null);
    }

    // ---- invitations, privacy, feedback, level

    /** The users who registered (or later named) this user's invite code. */
    private JsonObject getInvitation(Request r) {
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(Reply.obj("list", Reply.list(invited(r.store(), r.param("userId")))));
    }

    private static List<JsonObject> invited(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (User u : store.users()) {
            if (userId.equals(u.inviterId)) {
                rows.add(Reply.obj("userId", u.id, "realName", u.realName, "userHeadUrl", u.userHeadUrl,
                        "phone", u.phone, "company", u.company, "position", u.position));
            }
        }
        return rows;
    }

    private JsonObject getPrivacy(Request r) {
        User u = r.store().user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(Reply.obj("readStatus", u.readStatus, "joinStatus", u.joinStatus));
    }

    /** readStatus and joinStatus are each 1, 2 or 3. */
    private JsonObject setPrivacy(Request r) {
        User u = r.store().user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        List<String> allowed = Arrays.asList("1", "2", "3");
        if (!allowed.contains(r.param("readStatus")) || !allowed.contains(r.param("joinStatus"))) {
            return Reply.fail("设置失败");
        }
        u.readStatus = r.param("readStatus");
        u.joinStatus = r.param("joinStatus");
        return Reply.ok("设置成功", null);
    }

    /** The opinions received: {userId, content}. */
    static List<String[]> opinions(Store store) {
        return data(store).opinions;
    }

    private JsonObject opinionBack(Request r) {
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        String content = r.param("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("反馈内容不能为空");
        }
        if (content.length() > 500) {
            return Reply.fail("反馈内容最多500字");
        }
        data(r.store()).opinions.add(new String[] { r.param("userId"), content });
        return Reply.ok("感谢您的意见", null);
    }

    /** The user's level and the four levels of the data file, with how many the user invited. */
    private JsonObject updateInfo(Request r) {
        Store store = r.store();
        User u = store.user(r.param("userId"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String invited = String.valueOf(invited(store, u.id).size());
        List<JsonObject> levels = new ArrayList<JsonObject>();
        for (JsonElement e : store.reference("levels").getAsJsonArray()) {
            JsonObject level = e.getAsJsonObject().deepCopy();
            level.addProperty("invitedSum", invited);
            levels.add(level);
        }
        return Reply.ok(Reply.obj("userLevel", level(store, u), "level", Reply.list(levels)));
    }

    /** Level 1 from registration; level 2 once the user has invited the number level 2 needs. */
    private static String level(Store store, User u) {
        JsonObject second = store.reference("levels").getAsJsonArray().get(1).getAsJsonObject();
        return invited(store, u.id).size() >= second.get("needInviteSum").getAsInt() ? "2" : "1";
    }

    /** The points of the user's level. */
    private static String integral(Store store, User u) {
        int level = Integer.parseInt(level(store, u));
        return store.reference("levels").getAsJsonArray().get(level - 1).getAsJsonObject().get("integral").getAsString();
    }

    // ---- uploads

    private JsonObject headUpload(Request r) {
        User u = r.store().user(r.param("userId"));
        Request.Upload file = r.file("file");
        if (u == null || file == null) {
            return Reply.fail("上传失败");
        }
        u.userHeadUrl = r.server().url(file.path);
        return Reply.ok("上传成功", Reply.obj("userHeadUrl", u.userHeadUrl));
    }

    private JsonObject uploadVideo(Request r) {
        User u = r.store().user(r.param("userId"));
        Request.Upload file = r.file("file");
        if (u == null || file == null || file.file.length() == 0) {
            return Reply.fail("上传失败");
        }
        u.videoUrl = r.server().url(file.path);
        return Reply.ok("上传成功", Reply.obj("videoUrl", u.videoUrl));
    }

    /** The picture of the user's business card. */
    static String businessCard(Store store, String userId) {
        return data(store).businessCards.get(userId);
    }

    private JsonObject putBusinesscard(Request r) {
        Request.Upload file = r.file("file");
        if (r.store().user(r.param("userId")) == null || file == null) {
            return Reply.fail("上传失败");
        }
        data(r.store()).businessCards.put(r.param("userId"), r.server().url(file.path));
        return Reply.ok("上传成功", null);
    }

    // ---- reference lists

    /** A list of the data file as data.list of {id, name}. */
    private static JsonObject list(Request r, String key) {
        return Reply.ok(Reply.obj("list", r.store().reference(key)));
    }

    /** The name of the item id in a list of the data file, "" when there is none. */
    static String name(Store store, String key, String id) {
        for (JsonElement e : store.reference(key).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static User inviterOf(Store store, User u) {
        return u.inviterId == null || u.inviterId.isEmpty() ? null : store.user(u.inviterId);
    }

    /** The app sends "null" for an id it never got. */
    private static String id(String value) {
        return "null".equals(value) ? "" : value.trim();
    }

    /** The user's WitFriend number. */
    private static String friendNo(User u) {
        return String.valueOf(100000 + Integer.parseInt(u.id));
    }
}
