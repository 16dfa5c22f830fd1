// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The chat groups, by group id. */
public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** Groups are kept in memory for the whole run, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The groups the signed-in user owns or belongs to. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        String user = signedInUser();
        List<EMGroup> mine = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (user.equals(group.getOwner()) || group.getMembers().contains(user)) {
                mine.add(group);
            }
        }
        return mine;
    }

    /**
     * A new group owned by the signed-in user, with the given members (user names). No screen of
     * the app makes groups; the service's other clients do (here: whoever hosts the app).
     */
    public EMGroup createGroup(String groupName, List<String> members) throws EaseMobException {
        EMGroup group = new EMGroup(String.valueOf(nextId.getAndIncrement()), groupName, signedInUser(), members);
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** The group with this id, or null when there is none. */
    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** The group with this id; fails when nobody is signed in or there is no such group. */
    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        signedInUser();
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new EaseMobException("no group " + groupId);
        }
        return group;
    }

    private static String signedInUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not signed in");
        }
        return user;
    }
}
