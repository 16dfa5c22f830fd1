// Stand-in of the WitFriend server: its in-memory data (users, friends, codes) and reference data.
package com.melvenia.witfriend.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The server's data. Endpoints run one at a time (the server locks the store around each call).
 * Areas keep their own data in a holder of their own: {@link #area(Class, Supplier)}.
 */
public class Store {

    public static final String DATA_FILE = "/witfriend-server.json";

    private final SecureRandom random = new SecureRandom();
    private final JsonObject reference;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<Class<?>, Object> areas = new HashMap<Class<?>, Object>();
    private int nextId = 1;

    Store() throws IOException {
        InputStream in = Store.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IOException(DATA_FILE + " is not on the class path");
        }
        try {
            reference = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /** Reference data of the data file by its top-level name, or null. */
    public JsonElement reference(String name) {
        return reference.get(name);
    }

    /** The data holder of one area, created on first use. */
    public <T> T area(Class<T> type, Supplier<T> create) {
        Object holder = areas.get(type);
        if (holder == null) {
            holder = create.get();
            areas.put(type, holder);
        }
        return type.cast(holder);
    }

    // ---- users

    /** Adds a user; inviterId "" for none. The password is the MD5 the app sends. */
    public User addUser(String phone, String realName, String password, String inviterId) {
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (userByInviteCode(code) != null);
        User user = new User(String.valueOf(nextId++), phone, realName, password, code, inviterId);
        users.put(user.id, user);
        return user;
    }

    public User user(String userId) {
        return users.get(userId);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByInviteCode(String inviteCode) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(inviteCode)) {
                return u;
            }
        }
        return null;
    }

    public Collection<User> users() {
        return Collections.unmodifiableCollection(users.values());
    }

    // ---- friends (both ways)

    public void befriend(String userId, String friendId) {
        friendIds(userId).add(friendId);
        friendIds(friendId).add(userId);
    }

    public void unfriend(String userId, String friendId) {
        friendIds(userId).remove(friendId);
        friendIds(friendId).remove(userId);
    }

    public boolean areFriends(String userId, String friendId) {
        return friendIds(userId).contains(friendId);
    }

    public List<User> friendsOf(String userId) {
        List<User> list = new ArrayList<User>();
        for (String id : friendIds(userId)) {
            list.add(users.get(id));
        }
        return list;
    }

    private Set<String> friendIds(String userId) {
        Set<String> set = friends.get(userId);
        if (set == null) {
            set = new LinkedHashSet<String>();
            friends.put(userId, set);
        }
        return set;
    }

    // ---- verification codes

    /** A fresh 6-digit code for the phone; it replaces the one sent before. */
    public String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public String code(String phone) {
        return codes.get(phone);
    }
}
