// Stand-in of the WitFriend server: find friends and relations. Direct friends are the friends and
// the uploaded phone book, indirect friends the friends of friends; friend requests, introductions
// and group invitations wait in a list until their owner answers; groups keep who is muted.
package com.melvenia.witfriend.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Relations implements WitFriendServer.Area {

    static final int PAGE_SIZE = 20;

    /** Letter groups A to Z, then "#". */
    private static final Comparator<String> LETTERS = Comparator.comparing((String l) -> "#".equals(l))
            .thenComparing(Comparator.naturalOrder());

    /**
     * The reference lists behind the filter tabs and the search groups: the industries a profile
     * names by businessId (the profile's list, {id, name}), and this area's companies, schools and
     * regions ({Id, name}).
     */
    private static final String INDUSTRY = "industries", COMPANY = "zhaoCompanies", SCHOOL = "zhaoSchools",
            REGION = "zhaoRegions";

    /** A phone-book entry, as uploaded. */
    static class Contact {
        String realName = "";
        String phone = "";
        String position = "";
    }

    /**
     * A request waiting for an answer. type 1: sendId asks receiveId to be friends; 2: sendId asks
     * recomendId to introduce receiveId; 3: sendId invites receiveId into groupId; 4: recomendId
     * recommends sendId to receiveId. The request is its receiver's, type 2 its recommender's.
     */
    static class Pending {
        String type;
        String sendId;
        String receiveId;
        String recomendId = "";
        String groupId = "";
        String remark = "";

        String owner() {
            return "2".equals(type) ? recomendId : receiveId;
        }
    }

    static class Group {
        final Set<String> members = new LinkedHashSet<String>();
        final Set<String> muted = new LinkedHashSet<String>();
    }

    static class Data {
        final Map<String, List<Contact>> phoneBooks = new HashMap<String, List<Contact>>();
        /** When each phone book and each friendship began, in the order things happened. */
        final Map<String, Long> since = new HashMap<String, Long>();
        final List<Pending> pending = new ArrayList<Pending>();
        final Map<String, Group> groups = new HashMap<String, Group>();
        final List<String[]> reports = new ArrayList<String[]>();
        long clock;

        List<Contact> book(String userId) {
            List<Contact> book = phoneBooks.get(userId);
            return book == null ? Collections.<Contact>emptyList() : book;
        }
    }

    @Override
    public void install(WitFriendServer s) {
        s.endpoint("/phoneAddress/update.do", this::uploadPhoneBook);
        s.endpoint("/phoneAddress/getAllPhoneAdress.do", this::phoneBookCount);
        s.endpoint("/relationFriend/getDirectFriend.do", this::directFriends);
        s.endpoint("/relationFriend/getDirectFriend1.do", this::directFriends);
        s.endpoint("/relationFriend/getContactsStatistics.do", this::contactsStatistics);
        s.endpoint("/relationFriend/checkFriend.do", this::checkFriend);
        s.endpoint("/relationFriend/getIndirectFriends.do", this::indirectFriends);
        s.endpoint("/user/getConnection.do", this::connection);
        s.endpoint("/indirectindustry/getmsgLook.do", this::searchGroups);
        s.endpoint("/relationFriend/getIndustry.do", r -> conditions(r, INDUSTRY));
        s.endpoint("/relationFriend/getCompany.do", r -> conditions(r, COMPANY));
        s.endpoint("/relationFriend/getSchool.do", r -> conditions(r, SCHOOL));
        s.endpoint("/relationFriend/getRegion.do", r -> conditions(r, REGION));
        s.endpoint("/relationFriend/delFriend.do", this::deleteFriend);
        s.endpoint("/report/insertReport.do", this::report);
        s.endpoint("/relationFriend/addFriend.do", this::addFriend);
        s.endpoint("/relationFriend/friendsIntroduce.do", this::commonFriends);
        s.endpoint("/friendrelation/saveFriendrelationre.do", this::askIntroduction);
        s.endpoint("/addview/getNewFriend.do", this::newFriends);
        s.endpoint("/relationFriend/updateFriend.do", this::answerFriend);
        s.endpoint("/friendrelation/agreeIntroduce.do", this::answerIntroduction);
        s.endpoint("/groupcount/agreedGroup.do", this::answerGroup);
        s.endpoint("/group/groupTalkMembers.do", this::talkMembers);
        s.endpoint("/group/gag.do", this::gag);
    }

    private static Data data(Store store) {
        return store.area(Data.class, Data::new);
    }

    // ---- what the chat service tells the server, and the reports it keeps

    /**
     * A group made on the chat service (users by userId): the members join it, the invitees get
     * an invitation from the owner.
     */
    public static void addGroup(Store store, String groupId, String ownerId, List<String> memberIds,
            List<String> inviteeIds) {
        Group group = new Group();
        group.members.addAll(memberIds);
        data(store).groups.put(groupId, group);
        for (String invitee : inviteeIds) {
            Pending p = new Pending();
            p.type = "3";
            p.sendId = ownerId;
            p.receiveId = invitee;
            p.groupId = groupId;
            data(store).pending.add(p);
        }
    }

    /** The reports received, each {userId, friendId, reason}. */
    public static List<String[]> reports(Store store) {
        return data(store).reports;
    }

    // ---- phone book

    /** userId, list = JSON array of {realName, phone, position}; replaces the user's phone book. */
    private JsonObject uploadPhoneBook(Request r) {
        User me = r.store().user(r.param("userId"));
        if (me == null) {
            return Reply.fail("用户不存在");
        }
        List<Contact> book = new ArrayList<Contact>();
        for (JsonElement e : JsonParser.parseString(r.param("list")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Contact c = new Contact();
            c.phone = text(o, "phone").replaceAll("[\\s-]", "");
            c.realName = text(o, "realName");
            c.position = text(o, "position");
            if (!c.phone.isEmpty()) {
                book.add(c);
            }
        }
        Data data = data(r.store());
        data.phoneBooks.put(me.id, book);
        data.since.put(me.id, data.clock++);
        return Reply.ok("上传成功", Reply.obj("count", book.size()));
    }

    private JsonObject phoneBookCount(Request r) {
        return Reply.ok(Reply.obj("count", data(r.store()).book(r.param("userId")).size()));
    }

    // ---- direct friends

    /** A direct friend: a friend, an entry of the phone book, or both. */
    private static class Direct {
        User user;
        String phone;
        String realName;
        String position;
        /** 3 friend and in the phone book, 2 friend, 1 registered phone-book entry, 0 not registered. */
        int level;
        long since;
        int common;

        String field(int type) {
            switch (type) {
            case 1:
                return level == 0 ? "" : String.valueOf(level);
            case 2:
                return user == null ? "" : user.company;
            case 3:
                return user == null ? "" : user.school;
            case 4:
                return position;
            default:
                return user == null ? "" : user.address;
            }
        }

        JsonObject value() {
            return Reply.obj("userId", user == null ? "" : user.id, "phone", phone, "realName", realName,
                    "userHeadUrl", user == null ? "" : user.userHeadUrl, "company", user == null ? "" : user.company,
                    "position", position, "level", level == 0 ? "" : level, "fridendStatus", user == null ? "1" : "2",
                    "letter", letter(realName));
        }
    }

    private static List<Direct> directOf(Store store, User me) {
        Data data = data(store);
        Map<String, Direct> byPhone = new LinkedHashMap<String, Direct>();
        for (User friend : store.friendsOf(me.id)) {
            Direct d = new Direct();
            d.user = friend;
            d.phone = friend.phone;
            d.realName = friend.realName;
            d.position = friend.position;
            d.level = 2;
            Long since = data.since.get(pair(me.id, friend.id));
            d.since = since == null ? -1 : since;
            byPhone.put(friend.phone, d);
        }
        for (Contact c : data.book(me.id)) {
            if (c.phone.equals(me.phone)) {
                continue;
            }
            Direct d = byPhone.get(c.phone);
            if (d != null) {
                d.level = 3;
                continue;
            }
            d = new Direct();
            d.user = store.userByPhone(c.phone);
            d.phone = c.phone;
            d.realName = d.user == null ? c.realName : d.user.realName;
            d.position = d.user == null || d.user.position.isEmpty() ? c.position : d.user.position;
            d.level = d.user == null ? 0 : 1;
            d.since = data.since.get(me.id);
            byPhone.put(c.phone, d);
        }
        List<Direct> list = new ArrayList<Direct>(byPhone.values());
        for (Direct d : list) {
            d.common = d.user == null ? 0 : common(store, me.id, d.user.id).size();
        }
        list.sort(Comparator.comparing(d -> pinyin(d.realName)));
        return list;
    }

    /**
     * userId, orderType (1 by name in letter groups, 0 by relation level, 2 by friends in common,
     * 3 by when they were met, newest first), parentType and childName (a group of the
     * auto-grouping: 1 level, 2 company, 3 school, 4 position, 5 region; 0 for all), pageIndex (0
     * for all). getDirectFriend1.do sends userId only: all, in letter groups.
     */
    private JsonObject directFriends(Request r) {
        User me = r.store().user(r.param("userId"));
        if (me == null) {
            return Reply.fail("用户不存在");
        }
        List<Direct> list = directOf(r.store(), me);
        int parentType = number(r.param("parentType"));
        if (parentType > 0) {
            List<Direct> group = new ArrayList<Direct>();
            for (Direct d : list) {
                if (d.field(parentType).equals(r.param("childName"))) {
                    group.add(d);
                }
            }
            list = group;
        }
        String orderType = r.has("orderType") ? r.param("orderType") : "1";
        if ("1".equals(orderType)) {
            Map<String, List<JsonObject>> letters = new TreeMap<String, List<JsonObject>>(LETTERS);
            for (Direct d : list) {
                String letter = letter(d.realName);
                if (!letters.containsKey(letter)) {
                    letters.put(letter, new ArrayList<JsonObject>());
                }
                letters.get(letter).add(d.value());
            }
            List<JsonObject> groups = new ArrayList<JsonObject>();
            for (Map.Entry<String, List<JsonObject>> e : letters.entrySet()) {
                groups.add(Reply.obj("letter", e.getKey(), "value", Reply.list(e.getValue())));
            }
            return Reply.ok(Reply.obj("list", Reply.list(groups)));
        }
        if ("0".equals(orderType)) {
            list.sort(Comparator.comparingInt((Direct d) -> -d.level));
        } else if ("2".equals(orderType)) {
            list.sort(Comparator.comparingInt((Direct d) -> -d.common));
        } else if ("3".equals(orderType)) {
            list.sort(Comparator.comparingLong((Direct d) -> -d.since));
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Direct d : page(list, number(r.param("pageIndex")))) {
            rows.add(d.value());
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /**
     * userId, type (1 level, 2 company, 3 school, 4 position, 5 region): the direct friends counted
     * by that value, {typeName, typeSum}. A level goes out as a number, as the app reads it.
     */
    private JsonObject contactsStatistics(Request r) {
        User me = r.store().user(r.param("userId"));
        if (me == null) {
            return Reply.fail("用户不存在");
        }
        int type = number(r.param("type"));
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        for (Direct d : directOf(r.store(), me)) {
            String value = d.field(type);
            if (!value.isEmpty()) {
                counts.put(value, counts.containsKey(value) ? counts.get(value) + 1 : 1);
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            rows.add(Reply.obj("typeName", e.getKey(), "typeSum", e.getValue()));
        }
        JsonObject reply = Reply.ok(Reply.obj("list", Reply.list(rows)));
        if (type == 1) {
            for (JsonElement row : reply.getAsJsonObject("data").getAsJsonArray("list")) {
                JsonObject o = row.getAsJsonObject();
                o.addProperty("typeName", Integer.valueOf(o.get("typeName").getAsString()));
            }
        }
        return reply;
    }

    /** userId, friendId: list 1 when they are friends (lookPower 2: the whole profile), else 0. */
    private JsonObject checkFriend(Request r) {
        User me = r.store().user(r.param("userId"));
        User other = r.store().user(r.param("friendId"));
        if (me == null || other == null) {
            return Reply.fail("用户不存在");
        }
        boolean friends = r.store().areFriends(me.id, other.id);
        return Reply.ok(friends ? Reply.obj("list", 1, "lookPower", 2) : Reply.obj("list", 0));
    }

    // ---- indirect friends and search

    /** Friends of the user's friends who are not friends yet, with the number of friends in common. */
    private static Map<User, Integer> indirectOf(Store store, String userId) {
        Map<User, Integer> found = new LinkedHashMap<User, Integer>();
        for (User friend : store.friendsOf(userId)) {
            for (User other : store.friendsOf(friend.id)) {
                if (!other.id.equals(userId) && !store.areFriends(userId, other.id)) {
                    found.put(other, found.containsKey(other) ? found.get(other) + 1 : 1);
                }
            }
        }
        return found;
    }

    /**
     * userId, pageIndex, key (text in name, company, position, school or region), keyName1..4:
     * the Ids of an industry, company, school, region ("" or "0" for any).
     */
    private JsonObject indirectFriends(Request r) {
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        Map<User, Integer> found = filterIndirect(r);
        String[] lists = { INDUSTRY, COMPANY, SCHOOL, REGION };
        for (int i = 0; i < lists.length; i++) {
            String id = r.param("keyName" + (i + 1));
            if (!id.isEmpty() && !"0".equals(id)) {
                String list = lists[i], name = name(r.store(), list, id);
                found.keySet().removeIf(u -> !matches(r.store(), list, u, name));
            }
        }
        return people(found, r);
    }

    private static Map<User, Integer> filterIndirect(Request r) {
        Map<User, Integer> found = indirectOf(r.store(), r.param("userId"));
        found.keySet().removeIf(u -> !contains(r.store(), u, r.param("key")));
        return found;
    }

    /**
     * Everybody but the user, narrowed by parentKey and childKey (text), groupName and tabName (a
     * search group and one of its names), business, company, school, address (names).
     */
    private JsonObject connection(Request r) {
        User me = r.store().user(r.param("userId"));
        if (me == null) {
            return Reply.fail("用户不存在");
        }
        Map<User, Integer> found = filterConnection(r);
        found.keySet().removeIf(u -> !contains(r.store(), u, r.param("childKey"))
                || !matches(r.store(), INDUSTRY, u, r.param("business"))
                || !matches(r.store(), COMPANY, u, r.param("company"))
                || !matches(r.store(), SCHOOL, u, r.param("school"))
                || !matches(r.store(), REGION, u, r.param("address")));
        return people(found, r);
    }

    private static Map<User, Integer> filterConnection(Request r) {
        String userId = r.param("userId");
        Map<User, Integer> found = new LinkedHashMap<User, Integer>();
        String list = group(r.param("groupName"));
        for (User u : r.store().users()) {
            if (!u.id.equals(userId) && contains(r.store(), u, r.param("parentKey"))
                    && (list == null || matches(r.store(), list, u, r.param("tabName")))) {
                found.put(u, common(r.store(), userId, u.id).size());
            }
        }
        return found;
    }

    /** The people found, most friends in common first, one page: rows of IndirectFriend. */
    private static JsonObject people(Map<User, Integer> found, Request r) {
        List<Map.Entry<User, Integer>> list = new ArrayList<Map.Entry<User, Integer>>(found.entrySet());
        list.sort(Comparator.comparing((Map.Entry<User, Integer> e) -> -e.getValue())
                .thenComparing(e -> pinyin(e.getKey().realName)));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Map.Entry<User, Integer> e : page(list, number(r.param("pageIndex")))) {
            User u = e.getKey();
            rows.add(Reply.obj("userId", u.id, "realName", u.realName, "company", u.company, "position", u.position,
                    "friendSum", e.getValue(), "userHeadUrl", u.userHeadUrl));
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /** The search groups with their names: {groupName, tabName: [...]}. */
    private JsonObject searchGroups(Request r) {
        List<JsonObject> groups = new ArrayList<JsonObject>();
        String[][] kinds = { { "行业", INDUSTRY }, { "公司", COMPANY }, { "学校", SCHOOL }, { "地区", REGION } };
        for (String[] kind : kinds) {
            List<String> names = new ArrayList<String>();
            for (JsonObject e : entries(r.store(), kind[1])) {
                names.add(e.get("name").getAsString());
            }
            groups.add(Reply.obj("groupName", kind[0], "tabName", Reply.list(names)));
        }
        return Reply.ok(Reply.obj("list", Reply.list(groups)));
    }

    /**
     * userId, type (2: among the indirect friends narrowed by key; otherwise among the people
     * found by parentKey, groupName and tabName): the choices of one list that somebody there has.
     */
    private JsonObject conditions(Request r, String list) {
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        Set<User> people = ("2".equals(r.param("type")) ? filterIndirect(r) : filterConnection(r)).keySet();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject e : entries(r.store(), list)) {
            String name = e.get("name").getAsString();
            for (User u : people) {
                if (matches(r.store(), list, u, name)) {
                    rows.add(e);
                    break;
                }
            }
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    // ---- delete, report

    /** userId, receiveId: the friend's phone (or userId). */
    private JsonObject deleteFriend(Request r) {
        User me = r.store().user(r.param("userId"));
        User friend = r.store().userByPhone(r.param("receiveId"));
        if (friend == null) {
            friend = r.store().user(r.param("receiveId"));
        }
        if (me == null || friend == null || !r.store().areFriends(me.id, friend.id)) {
            return Reply.fail("TA不是你的好友");
        }
        r.store().unfriend(me.id, friend.id);
        return Reply.ok("删除成功", null);
    }

    /** userId, friendId, reason (required). */
    private JsonObject report(Request r) {
        if (r.param("reason").trim().isEmpty()) {
            return Reply.fail("请填写举报原因");
        }
        if (r.store().user(r.param("userId")) == null || r.store().user(r.param("friendId")) == null) {
            return Reply.fail("用户不存在");
        }
        data(r.store()).reports.add(new String[] { r.param("userId"), r.param("friendId"), r.param("reason") });
        return Reply.ok("举报成功", null);
    }

    // ---- adding friends and introductions

    /**
     * userId, friendId: addStatus 3 when they have friends in common (only an introduction by one
     * of them reaches the other), 2 when the other is met only through people who are not the
     * user's friends, else 1: the friend request is sent.
     */
    private JsonObject addFriend(Request r) {
        Store store = r.store();
        User me = store.user(r.param("userId"));
        User other = store.user(r.param("friendId"));
        if (me == null || other == null) {
            return Reply.fail("用户不存在");
        }
        if (me.id.equals(other.id)) {
            return Reply.fail("不能添加自己为好友");
        }
        if (store.areFriends(me.id, other.id)) {
            return Reply.fail("你们已经是好友了");
        }
        if (!common(store, me.id, other.id).isEmpty()) {
            return Reply.ok(Reply.obj("addStatus", 3));
        }
        if (connected(store, me.id, other.id)) {
            return Reply.ok(Reply.obj("addStatus", 2));
        }
        if (find(store, "1", me.id, other.id, "", "") == null) {
            Pending p = new Pending();
            p.type = "1";
            p.sendId = me.id;
            p.receiveId = other.id;
            p.remark = "我是" + me.realName;
            data(store).pending.add(p);
        }
        return Reply.ok("好友请求已发送", Reply.obj("addStatus", 1));
    }

    /** userId, reciveId: the friends they have in common, in letter groups. */
    private JsonObject commonFriends(Request r) {
        Store store = r.store();
        if (store.user(r.param("userId")) == null || store.user(r.param("reciveId")) == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, List<JsonObject>> letters = new TreeMap<String, List<JsonObject>>(LETTERS);
        List<User> common = common(store, r.param("userId"), r.param("reciveId"));
        common.sort(Comparator.comparing(u -> pinyin(u.realName)));
        for (User u : common) {
            String letter = letter(u.realName);
            if (!letters.containsKey(letter)) {
                letters.put(letter, new ArrayList<JsonObject>());
            }
            letters.get(letter).add(Reply.obj("userId", u.id, "phone", u.phone, "realName", u.realName,
                    "userHeadUrl", u.userHeadUrl, "company", u.company, "position", u.position, "letter", letter));
        }
        List<JsonObject> groups = new ArrayList<JsonObject>();
        for (Map.Entry<String, List<JsonObject>> e : letters.entrySet()) {
            groups.add(Reply.obj("letter", e.getKey(), "value", Reply.list(e.getValue())));
        }
        return Reply.ok(Reply.obj("list", Reply.list(groups)));
    }

    /** sendId asks recommend, a friend of both, to introduce receiveId. */
    private JsonObject askIntroduction(Request r) {
        Store store = r.store();
        String send = r.param("sendId"), receive = r.param("receiveId"), recommend = r.param("recommend");
        if (store.user(send) == null || store.user(receive) == null || store.user(recommend) == null) {
            return Reply.fail("用户不存在");
        }
        if (store.areFriends(send, receive)) {
            return Reply.fail("你们已经是好友了");
        }
        if (!store.areFriends(recommend, send) || !store.areFriends(recommend, receive)) {
            return Reply.fail("引荐人不是你们的共同好友");
        }
        if (find(store, "2", send, receive, recommend, "") != null) {
            return Reply.fail("已请求过引荐");
        }
        Pending p = new Pending();
        p.type = "2";
        p.sendId = send;
        p.receiveId = receive;
        p.recomendId = recommend;
        data(store).pending.add(p);
        return Reply.ok("引荐请求已发送", null);
    }

    /** userId: the requests waiting for the user, newest first. */
    private JsonObject newFriends(Request r) {
        Store store = r.store();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<Pending> pending = data(store).pending;
        for (int i = pending.size() - 1; i >= 0; i--) {
            Pending p = pending.get(i);
            if (p.owner().equals(r.param("userId"))) {
                User send = store.user(p.sendId);
                rows.add(Reply.obj("type", p.type, "sendId", p.sendId, "sendUserName", send.realName,
                        "sendHeadUrl", send.userHeadUrl, "company", send.company, "position", send.position,
                        "remark", p.remark, "receiveId", p.receiveId, "receiveUserName",
                        store.user(p.receiveId).realName, "recomendId", p.recomendId, "recomendUserName",
                        p.recomendId.isEmpty() ? "" : store.user(p.recomendId).realName, "groupId", p.groupId));
            }
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /** sendId (the user), reciveId (who asked or was recommended), type 1 agree, 2 ignore. */
    private JsonObject answerFriend(Request r) {
        Store store = r.store();
        String me = r.param("sendId"), other = r.param("reciveId");
        Pending p = find(store, "1", other, me, "", "");
        if (p == null) {
            p = findRecommended(store, other, me);
        }
        if (p == null) {
            return Reply.fail("请求不存在");
        }
        data(store).pending.remove(p);
        if (!"1".equals(r.param("type"))) {
            return Reply.ok("已忽略", null);
        }
        befriend(store, me, other);
        return Reply.ok("已同意", null);
    }

    /** sendId, recommend (the user), reciveId, type: agreeing recommends sendId to reciveId. */
    private JsonObject answerIntroduction(Request r) {
        Store store = r.store();
        Pending p = find(store, "2", r.param("sendId"), r.param("reciveId"), r.param("recommend"), "");
        if (p == null) {
            return Reply.fail("请求不存在");
        }
        data(store).pending.remove(p);
        if (!"1".equals(r.param("type"))) {
            return Reply.ok("已忽略", null);
        }
        if (!store.areFriends(p.sendId, p.receiveId)) {
            Pending recommended = new Pending();
            recommended.type = "4";
            recommended.sendId = p.sendId;
            recommended.receiveId = p.receiveId;
            recommended.recomendId = p.recomendId;
            data(store).pending.add(recommended);
        }
        return Reply.ok("已引荐", null);
    }

    /** userId (who invited), groupId, reciveId (the user), type: agreeing joins the group. */
    private JsonObject answerGroup(Request r) {
        Store store = r.store();
        Pending p = find(store, "3", r.param("userId"), r.param("reciveId"), "", r.param("groupId"));
        Group group = data(store).groups.get(r.param("groupId"));
        if (p == null || group == null) {
            return Reply.fail("邀请不存在");
        }
        data(store).pending.remove(p);
        if (!"1".equals(r.param("type"))) {
            return Reply.ok("已忽略", null);
        }
        group.members.add(p.receiveId);
        return Reply.ok("已加入群组", null);
    }

    // ---- groups

    /** groupId: the members but the owner, isTalk 1 for the muted. */
    private JsonObject talkMembers(Request r) {
        Group group = data(r.store()).groups.get(r.param("groupId"));
        if (group == null) {
            return Reply.fail("群组不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String id : group.members) {
            User u = r.store().user(id);
            rows.add(Reply.obj("userId", u.id, "realName", u.realName, "userHeadUrl", u.userHeadUrl, "isTalk",
                    group.muted.contains(id) ? "1" : "0"));
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /** groupId, members: the comma-joined userIds to mute; everybody else may speak. */
    private JsonObject gag(Request r) {
        Group group = data(r.store()).groups.get(r.param("groupId"));
        if (group == null) {
            return Reply.fail("群组不存在");
        }
        Set<String> muted = new LinkedHashSet<String>();
        for (String id : r.param("members").split(",")) {
            if (!id.trim().isEmpty()) {
                if (!group.members.contains(id.trim())) {
                    return Reply.fail("不是群成员");
                }
                muted.add(id.trim());
            }
        }
        group.muted.clear();
        group.muted.addAll(muted);
        return Reply.ok("设置成功", null);
    }

    // ---- helpers

    private static void befriend(Store store, String a, String b) {
        store.befriend(a, b);
        Data data = data(store);
        data.since.put(pair(a, b), data.clock++);
        data.pending.removeIf(p -> ("1".equals(p.type) || "4".equals(p.type))
                && (p.sendId.equals(a) && p.receiveId.equals(b) || p.sendId.equals(b) && p.receiveId.equals(a)));
    }

    private static Pending find(Store store, String type, String sendId, String receiveId, String recomendId,
            String groupId) {
        for (Pending p : data(store).pending) {
            if (p.type.equals(type) && p.sendId.equals(sendId) && p.receiveId.equals(receiveId)
                    && p.recomendId.equals(recomendId) && p.groupId.equals(groupId)) {
                return p;
            }
        }
        return null;
    }

    private static Pending findRecommended(Store store, String sendId, String receiveId) {
        for (Pending p : data(store).pending) {
            if ("4".equals(p.type) && p.sendId.equals(sendId) && p.receiveId.equals(receiveId)) {
                return p;
            }
        }
        return null;
    }

    private static List<User> common(Store store, String a, String b) {
        List<User> common = new ArrayList<User>();
        for (User friend : store.friendsOf(a)) {
            if (!friend.id.equals(b) && store.areFriends(b, friend.id)) {
                common.add(friend);
            }
        }
        return common;
    }

    /** Whether a chain of friends leads from one user to the other. */
    private static boolean connected(Store store, String from, String to) {
        Set<String> seen = new LinkedHashSet<String>();
        List<String> queue = new ArrayList<String>();
        queue.add(from);
        seen.add(from);
        for (int i = 0; i < queue.size(); i++) {
            for (User next : store.friendsOf(queue.get(i))) {
                if (next.id.equals(to)) {
                    return true;
                }
                if (seen.add(next.id)) {
                    queue.add(next.id);
                }
            }
        }
        return false;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** Page n (from 1) of PAGE_SIZE rows; 0 or less: all. */
    private static <T> List<T> page(List<T> list, int n) {
        if (n <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (n - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** Which reference list a search group's names come from, or null. */
    private static String group(String groupName) {
        switch (groupName) {
        case "行业":
            return INDUSTRY;
        case "公司":
            return COMPANY;
        case "学校":
            return SCHOOL;
        case "地区":
            return REGION;
        default:
            return null;
        }
    }

    /** Whether the user has the named entry of a reference list; an empty name matches anybody. */
    private static boolean matches(Store store, String list, User u, String name) {
        if (name == null || name.isEmpty()) {
            return true;
        }
        switch (list) {
        case INDUSTRY:
            return !u.businessId.isEmpty() && name.equals(name(store, INDUSTRY, u.businessId));
        case COMPANY:
            return name.equals(u.company);
        case SCHOOL:
            return name.equals(u.school);
        default:
            return u.address.contains(name);
        }
    }

    /** Whether the text is in the user's name, company, position, school, region or industry. */
    private static boolean contains(Store store, User u, String key) {
        if (key == null || key.trim().isEmpty()) {
            return true;
        }
        String k = key.trim();
        return u.realName.contains(k) || u.company.contains(k) || u.position.contains(k) || u.school.contains(k)
                || u.address.contains(k) || name(store, INDUSTRY, u.businessId).contains(k);
    }

    /** A reference list as {Id, name} rows (the profile's lists say id); empty when absent. */
    private static List<JsonObject> entries(Store store, String list) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonElement all = store.reference(list);
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                rows.add(Reply.obj("Id", (o.has("Id") ? o.get("Id") : o.get("id")).getAsString(), "name",
                        o.get("name").getAsString()));
            }
        }
        return rows;
    }

    /** The name of a reference list's entry by Id, "" when there is none. */
    private static String name(Store store, String list, String id) {
        for (JsonObject o : entries(store, list)) {
            if (o.get("Id").getAsString().equals(id)) {
                return o.get("name").getAsString();
            }
        }
        return "";
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The pinyin of a name (letters kept as they are), for ordering. */
    static String pinyin(String name) {
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] p = PinyinHelper.toHanyuPinyinStringArray(c);
            b.append(p != null && p.length > 0 ? p[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return b.toString();
    }

    /** The upper-case first letter of a name's pinyin, "#" when it is not a letter. */
    static String letter(String name) {
        String p = pinyin(name);
        char c = p.isEmpty() ? '#' : Character.toUpperCase(p.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
