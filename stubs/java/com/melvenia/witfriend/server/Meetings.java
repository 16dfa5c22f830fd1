// Stand-in of the WitFriend server: video meetings (who may launch one, the friends to invite,
// launching, the started and joined lists, entering).
package com.melvenia.witfriend.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class Meetings implements WitFriendServer.Area {

    /** Room numbers, unique on the one meeting server that all servers of this process share. */
    private static final AtomicInteger ROOMS = new AtomicInteger();

    /** One launched meeting: the room of the meeting server and who may enter it. */
    public static class Meeting {
        public final String meetingId;
        public final String roomId;
        public final String classPwd;
        public final String launcherId;
        public final String meetingName;
        public final String subject;
        public final String startTime;
        public final String endTime;
        public final String remark;
        /** The invited users' ids. */
        public final Set<String> invited = new LinkedHashSet<String>();
        /** Those (launcher or invited) who have entered once. */
        final Set<String> entered = new LinkedHashSet<String>();

        Meeting(String meetingId, String roomId, String classPwd, String launcherId, String meetingName,
                String subject, String startTime, String endTime, String remark) {
            this.meetingId = meetingId;
            this.roomId = roomId;
            this.classPwd = classPwd;
            this.launcherId = launcherId;
            this.meetingName = meetingName;
            this.subject = subject;
            this.startTime = startTime;
            this.endTime = endTime;
            this.remark = remark;
        }

        /** The row the app reads as MettingFragment_01; joinStatus 1 not entered yet, 2 entered before. */
        JsonObject row(String userId) {
            return Reply.obj("meetingId", meetingId, "meetingName", meetingName, "meetingSubject", subject,
                    "startTime", startTime, "endTime", endTime, "joinStatus", entered.contains(userId) ? "2" : "1");
        }
    }

    /** This area's data in the store, see {@link #data(Store)}. */
    public static class Data {
        public final List<Meeting> meetings = new ArrayList<Meeting>();
        private final SecureRandom random = new SecureRandom();
    }

    @Override
    public void install(WitFriendServer server) {
        server.endpoint("/liveuc/isliveuc.do", this::isLiveuc);
        server.endpoint("/liveuc/addmeetingPeople.do", this::meetingPeople);
        server.endpoint("/liveuc/startLiveuc.do", this::startLiveuc);
        server.endpoint("/liveuc/startmeetingList.do", this::startedList);
        server.endpoint("/liveuc/addmeetingList.do", this::joinedList);
        server.endpoint("/liveuc/addmeeting.do", this::enter);
    }

    public static Data data(Store store) {
        return store.area(Data.class, Data::new);
    }

    /**
     * Invites a user into the meeting of a room (the meeting client's invitation); false when no
     * meeting has that room or no user that id. Call it with the store locked, as endpoints run.
     */
    public static boolean invite(Store store, String roomId, String userId) {
        if (store.user(userId) == null) {
            return false;
        }
        for (Meeting m : data(store).meetings) {
            if (m.roomId.equals(roomId)) {
                if (!m.launcherId.equals(userId)) {
                    m.invited.add(userId);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A new meeting of the launcher with the invited users, on a room of its own with a class
     * password. Call it with the store locked, as endpoints run.
     */
    public static Meeting launch(Store store, String launcherId, String meetingName, String subject,
            String startTime, String endTime, String remark, Collection<String> invited) {
        Data data = data(store);
        int n = data.meetings.size() + 1;
        Meeting m = new Meeting(String.valueOf(n), String.valueOf(100000 + ROOMS.incrementAndGet()),
                String.format("%06d", data.random.nextInt(1000000)), launcherId, meetingName, subject,
                startTime, endTime, remark);
        m.invited.addAll(invited);
        m.entered.add(launcherId);
        data.meetings.add(m);
        MeetingInvite.addRoom(store, m.roomId, meetingName, m.classPwd, launcherId);
        return m;
    }

    /** userId: a meeting is launched with friends, so a user without friends may not launch one. */
    private JsonObject isLiveuc(Request r) {
        String userId = r.param("userId");
        if (r.store().user(userId) == null) {
            return Reply.fail("用户不存在");
        }
        if (r.store().friendsOf(userId).isEmpty()) {
            return Reply.fail("您还没有好友，无法发起视频会议");
        }
        return Reply.ok(null);
    }

    /** userId; data.list = the friends grouped by initial letter. */
    private JsonObject meetingPeople(Request r) {
        String userId = r.param("userId");
        if (r.store().user(userId) == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(Reply.obj("list", byLetter(r.store().friendsOf(userId))));
    }

    /** userId, meetingName, startTime, endTime, subject, remark, userList (comma-separated friend ids). */
    private JsonObject startLiveuc(Request r) {
        String userId = r.param("userId");
        if (r.store().user(userId) == null) {
            return Reply.fail("用户不存在");
        }
        if (r.param("meetingName").trim().isEmpty()) {
            return Reply.fail("会议名称不能为空");
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            if (!f.parse(r.param("endTime")).after(f.parse(r.param("startTime")))) {
                return Reply.fail("结束时间必须大于开始时间");
            }
        } catch (ParseException e) {
            return Reply.fail("时间格式不正确");
        }
        Set<String> invited = new LinkedHashSet<String>();
        for (String id : r.param("userList").split(",")) {
            if (!id.trim().isEmpty()) {
                if (!r.store().areFriends(userId, id.trim())) {
                    return Reply.fail("只能邀请好友参加");
                }
                invited.add(id.trim());
            }
        }
        if (invited.isEmpty()) {
            return Reply.fail("请选择联系人");
        }
        Meeting m = launch(r.store(), userId, r.param("meetingName").trim(), r.param("subject"),
                r.param("startTime"), r.param("endTime"), r.param("remark"), invited);
        return Reply.ok("发起成功", Reply.obj("meetingId", m.meetingId, "roomId", m.roomId, "classPwd", m.classPwd));
    }

    /** userId; data.list = the meetings the user launched, earliest first. */
    private JsonObject startedList(Request r) {
        String userId = r.param("userId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Meeting m : sorted(data(r.store()).meetings)) {
            if (m.launcherId.equals(userId)) {
                rows.add(m.row(userId));
            }
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /** userId; data.list = {key: launcher's name, value: meetings} of the meetings the user was invited to. */
    private JsonObject joinedList(Request r) {
        String userId = r.param("userId");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<String, List<JsonObject>>();
        for (Meeting m : sorted(data(r.store()).meetings)) {
            if (m.invited.contains(userId)) {
                String key = r.store().user(m.launcherId).realName;
                if (!groups.containsKey(key)) {
                    groups.put(key, new ArrayList<JsonObject>());
                }
                groups.get(key).add(m.row(userId));
            }
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            list.add(Reply.obj("key", g.getKey(), "value", Reply.list(g.getValue())));
        }
        return Reply.ok(Reply.obj("list", Reply.list(list)));
    }

    /** userId, meetingId: the room and class password, for the launcher and invited users only. */
    private JsonObject enter(Request r) {
        String userId = r.param("userId");
        for (Meeting m : data(r.store()).meetings) {
            if (m.meetingId.equals(r.param("meetingId"))) {
                if (!m.launcherId.equals(userId) && !m.invited.contains(userId)) {
                    return Reply.fail("你没有权限参加");
                }
                m.entered.add(userId);
                return Reply.ok(Reply.obj("roomId", m.roomId, "classPwd", m.classPwd));
            }
        }
        return Reply.fail("会议不存在");
    }

    private static List<Meeting> sorted(List<Meeting> meetings) {
        List<Meeting> list = new ArrayList<Meeting>(meetings);
        list.sort(Comparator.comparing((Meeting m) -> m.startTime));
        return list;
    }

    /** Users as {letter, value: [PhoneInfo rows with letter]}, letters A-Z then "#", names by pinyin. */
    private static JsonArray byLetter(Collection<User> users) {
        List<User> list = new ArrayList<User>(users);
        list.sort(Comparator.comparing((User u) -> "#".equals(letter(u.realName)) ? 1 : 0)
                .thenComparing(u -> pinyin(u.realName)));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<String, List<JsonObject>>();
        for (User u : list) {
            String letter = letter(u.realName);
            if (!groups.containsKey(letter)) {
                groups.put(letter, new ArrayList<JsonObject>());
            }
            JsonObject row = u.phoneInfo();
            row.addProperty("letter", letter);
            groups.get(letter).add(row);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            rows.add(Reply.obj("letter", g.getKey(), "value", Reply.list(g.getValue())));
        }
        return Reply.list(rows);
    }

    /** Upper-case initial of the name's pinyin, "#" when it does not start with a letter. */
    private static String letter(String name) {
        String p = pinyin(name);
        char c = p.isEmpty() ? '#' : Character.toUpperCase(p.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static String pinyin(String name) {
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] p = PinyinHelper.toHanyuPinyinStringArray(c);
            b.append(p != null && p.length > 0 ? p[0] : String.valueOf(c).toLowerCase());
        }
        return b.toString();
    }
}
