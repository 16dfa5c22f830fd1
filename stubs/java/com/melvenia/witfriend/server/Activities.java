// Stand-in of the WitFriend server: activities (publish, lists, detail, player, apply, my
// activities), the business-card list and uploaded videos.
package com.melvenia.witfriend.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An activity's status follows the clock: 4 (open for applications) before its start, 6 while it
 * runs, 7 after its end. Its player is the live (type 1) while not ended if it was published with
 * live, the replay (type 2) once ended if it was published with replay, else none (0).
 */
public class Activities implements WitFriendServer.Area {

    static final int PAGE_SIZE = 10;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** One published activity. */
    public static class Activity {
        public String id;
        public String userId;
        public String name;
        public String startTime;
        public String endTime;
        public String address;
        /** Live: 1 no, 2 yes. */
        public String directPayler;
        /** Replay: 1 no, 2 yes. */
        public String payler;
        public String typeId;
        public String description;
        /** Full address of the poster. */
        public String poster;
        public long created;
        public int clicks;
        public final List<JsonObject> applies = new ArrayList<JsonObject>();
    }

    /** This area's data in the store, newest last. */
    public static class Data {
        public final List<Activity> activities = new ArrayList<Activity>();
        int nextId = 1;
    }

    public static Data data(Store store) {
        return store.area(Data.class, Data::new);
    }

    @Override
    public void install(WitFriendServer server) {
        server.endpoint("/activity/getActivity.do", this::types);
        server.endpoint("/file/postPublishActivity.do", this::publish);
        server.endpoint("/activity/queryPublishActivity.do", this::queryPublish);
        server.endpoint("/activity/getAll1.do", this::all1);
        server.endpoint("/activity/getAll2.do", this::all2);
        server.endpoint("/activity/getShufflingFigure.do", this::carousel);
        server.endpoint("/activity/getEventDetails.do", this::details);
        server.endpoint("/activity/getVideoPlayer.do", this::player);
        server.endpoint("/activity/insertActivityRegiste.do", this::apply);
        server.endpoint("/activity/getActivityInfo.do", this::applies);
        server.endpoint("/activity/getMyAcitity.do", this::mine);
        server.endpoint("/businesscard/getBusiness.do", this::cards);
    }

    /** The categories of the data file. */
    private JsonObject types(Request r) {
        return Reply.ok(Reply.obj("list", r.store().reference("activityTypes")));
    }

    /** Multipart: the fields of the form and the poster as file part "0". */
    private JsonObject publish(Request r) throws ParseException {
        User user = r.store().user(r.param("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (r.file("0") == null) {
            return Reply.fail("请添加活动海报");
        }
        if (r.param("activeName").isEmpty() || r.param("activeAddress").isEmpty() || r.param("activityDecription").isEmpty()) {
            return Reply.fail("请填写完整的活动信息");
        }
        if (typeName(r, r.param("typeId")) == null) {
            return Reply.fail("活动类别不存在");
        }
        if (publishedToday(r, user.id) >= r.store().reference("activityDailyLimit").getAsInt()) {
            return Reply.fail("今天发布次数已满");
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        if (!format.parse(r.param("startTime")).before(format.parse(r.param("endTime")))) {
            return Reply.fail("开始时间在结束时间之前");
        }
        Data data = data(r.store());
        Activity a = new Activity();
        a.id = String.valueOf(data.nextId++);
        a.userId = user.id;
        a.name = r.param("activeName");
        a.startTime = r.param("startTime");
        a.endTime = r.param("endTime");
        a.address = r.param("activeAddress");
        a.directPayler = r.param("directPayler");
        a.payler = r.param("payler");
        a.typeId = r.param("typeId");
        a.description = r.param("activityDecription");
        a.poster = r.server().url(r.file("0").path);
        a.created = System.currentTimeMillis();
        data.activities.add(a);
        return Reply.ok("发布成功", Reply.obj("activeId", a.id));
    }

    /** checkResult 1 may publish, 3 today's count (activityDailyLimit of the data file) is used up. */
    private JsonObject queryPublish(Request r) {
        User user = r.store().user(r.param("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        boolean full = publishedToday(r, user.id) >= r.store().reference("activityDailyLimit").getAsInt();
        return Reply.ok(Reply.obj("checkResult", full ? "3" : "1"));
    }

    /** The activity list: typeId ("0" all), key in the name, pageIndex from 1; newest first. */
    private JsonObject all1(Request r) throws ParseException {
        List<Activity> found = new ArrayList<Activity>();
        for (Activity a : newestFirst(r)) {
            if (("0".equals(r.param("typeId")) || a.typeId.equals(r.param("typeId"))) && a.name.contains(r.param("key"))) {
                found.add(a);
            }
        }
        return page(r, found);
    }

    /** The activities published with live: activityStatus 0 all, 6 running, 5 not started yet. */
    private JsonObject all2(Request r) throws ParseException {
        String wanted = r.param("activityStatus");
        List<Activity> found = new ArrayList<Activity>();
        for (Activity a : newestFirst(r)) {
            String status = status(a);
            if ("2".equals(a.directPayler) && ("0".equals(wanted) || wanted.equals(status)
                    || "5".equals(wanted) && "4".equals(status))) {
                found.add(a);
            }
        }
        return page(r, found);
    }

    /** The carousel: the three newest activities. */
    private JsonObject carousel(Request r) throws ParseException {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Activity a : newestFirst(r)) {
            if (rows.size() < 3) {
                rows.add(row(r, a, ""));
            }
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /** data is the activity, as the user (userId) sees it; each call counts a view. */
    private JsonObject details(Request r) throws ParseException {
        Activity a = activity(r);
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        a.clicks++;
        return Reply.ok(row(r, a, r.param("userId")));
    }

    private JsonObject player(Request r) throws ParseException {
        Activity a = activity(r);
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        String type = playerType(a);
        return Reply.ok(Reply.obj("playerType", type,
                "videoId", "2".equals(type) ? "replay-" + a.id : "",
                "videoName", a.name,
                "videoUrl", "1".equals(type) ? r.server().url("/live/" + a.id) : ""));
    }

    /** userId, activeId, phone, realName, reason; only while the activity takes applications. */
    private JsonObject apply(Request r) throws ParseException {
        Activity a = activity(r);
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        if (!"4".equals(status(a))) {
            return Reply.fail("报名已结束");
        }
        if (applied(a, r.param("userId"))) {
            return Reply.fail("您已经报名");
        }
        if (r.param("realName").isEmpty() || r.param("phone").isEmpty() || r.param("reason").isEmpty()) {
            return Reply.fail("请填写完整的报名信息");
        }
        a.applies.add(Reply.obj("userId", r.param("userId"), "realName", r.param("realName"),
                "phone", r.param("phone"), "reason", r.param("reason")));
        return Reply.ok("报名成功", null);
    }

    /** The applications to the activity. */
    private JsonObject applies(Request r) {
        Activity a = activity(r);
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        return Reply.ok(Reply.obj("list", Reply.list(a.applies)));
    }

    /** Three groups: published by the user, applied to by the user (both not ended), and ended ones of either. */
    private JsonObject mine(Request r) throws ParseException {
        String userId = r.param("userId");
        List<JsonObject> sent = new ArrayList<JsonObject>();
        List<JsonObject> joined = new ArrayList<JsonObject>();
        List<JsonObject> history = new ArrayList<JsonObject>();
        for (Activity a : newestFirst(r)) {
            boolean mine = a.userId.equals(userId);
            if (!mine && !applied(a, userId)) {
                continue;
            }
            ("7".equals(status(a)) ? history : mine ? sent : joined).add(row(r, a, userId));
        }
        return Reply.ok(Reply.obj("list", Reply.list(Arrays.asList(
                Reply.obj("list", Reply.list(sent)), Reply.obj("list", Reply.list(joined)),
                Reply.obj("list", Reply.list(history))))));
    }

    /**
     * The saved business cards (Cards) whose name or company holds businessName, newest first; a
     * card's video is its owner's uploaded video, which the player knows by its file name.
     */
    private JsonObject cards(Request r) {
        String key = r.param("businessName");
        List<Cards.Card> all = new ArrayList<Cards.Card>(r.store().area(Cards.Data.class, Cards.Data::new).cards.values());
        Collections.reverse(all);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (Cards.Card c : all) {
            JsonObject row = c.businessName();
            if (row.get("businessName").getAsString().contains(key) || row.get("companyName").getAsString().contains(key)) {
                String video = r.store().user(c.userId).videoUrl;
                row.addProperty("videoUrl", video.substring(video.lastIndexOf('/') + 1));
                found.add(row);
            }
        }
        return Reply.ok(Reply.obj("list", Reply.list(pageOf(r, found))));
    }

    // ---- helpers

    private static Activity activity(Request r) {
        for (Activity a : data(r.store()).activities) {
            if (a.id.equals(r.param("activeId"))) {
                return a;
            }
        }
        return null;
    }

    private static List<Activity> newestFirst(Request r) {
        List<Activity> list = new ArrayList<Activity>(data(r.store()).activities);
        Collections.reverse(list);
        return list;
    }

    private static boolean applied(Activity a, String userId) {
        for (JsonObject apply : a.applies) {
            if (apply.get("userId").getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static int publishedToday(Request r, String userId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        int n = 0;
        for (Activity a : data(r.store()).activities) {
            if (a.userId.equals(userId) && new SimpleDateFormat("yyyy-MM-dd").format(a.created).equals(today)) {
                n++;
            }
        }
        return n;
    }

    private static String status(Activity a) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        long now = System.currentTimeMillis();
        if (now < format.parse(a.startTime).getTime()) {
            return "4";
        }
        return now <= format.parse(a.endTime).getTime() ? "6" : "7";
    }

    private static String playerType(Activity a) throws ParseException {
        boolean ended = "7".equals(status(a));
        if (!ended && "2".equals(a.directPayler)) {
            return "1";
        }
        return ended && "2".equals(a.payler) ? "2" : "0";
    }

    private static String typeName(Request r, String typeId) {
        for (JsonElement t : r.store().reference("activityTypes").getAsJsonArray()) {
            if (t.getAsJsonObject().get("typeId").getAsString().equals(typeId)) {
                return t.getAsJsonObject().get("typeName").getAsString();
            }
        }
        return null;
    }

    /** An activity as the lists and the detail read it (Videos); joinStatus 2 when userId applied, else 1. */
    private static JsonObject row(Request r, Activity a, String userId) throws ParseException {
        User creator = r.store().user(a.userId);
        return Reply.obj("activeId", a.id, "userId", a.userId, "initiator", creator == null ? "" : creator.realName,
                "activeName", a.name, "activeAddress", a.address, "activeUrl", a.poster,
                "startTime", a.startTime, "endTime", a.endTime, "activeTime", a.startTime + " 至 " + a.endTime,
                "typeName", typeName(r, a.typeId), "activityStatus", status(a),
                "joinStatus", applied(a, userId) ? "2" : "1", "playerType", playerType(a),
                "activeSum", a.applies.size(), "clickSum", a.clicks, "integral", "0",
                "activityDecription", a.description);
    }

    private static JsonObject page(Request r, List<Activity> found) throws ParseException {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Activity a : pageOf(r, found)) {
            rows.add(row(r, a, r.param("userId")));
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /** The rows of page pageIndex (from 1, PAGE_SIZE a page); past the end, none. */
    private static <T> List<T> pageOf(Request r, List<T> all) {
        int page = r.param("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.param("pageIndex"));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
