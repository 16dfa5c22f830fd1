// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Each user's contacts and black list, by user name. */
public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    private final Map<String, List<String>> contacts = new ConcurrentHashMap<String, List<String>>();
    private final Map<String, List<String>> blackLists = new ConcurrentHashMap<String, List<String>>();

    public static EMContactManager getInstance() {
        return instance;
    }

    /** The signed-in user's contacts. */
    public List<String> getContactUserNames() throws EaseMobException {
        return copyOf(contacts.get(signedInUser()));
    }

    /** The signed-in user's black list. */
    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        return copyOf(blackLists.get(signedInUser()));
    }

    /** Keeps this black list for the signed-in user; without one it is dropped. */
    public void saveBlackList(List<String> blackList) {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user != null) {
            blackLists.put(user, copyOf(blackList));
        }
    }

    private static List<String> copyOf(List<String> names) {
        return names == null ? new ArrayList<String>() : new ArrayList<String>(names);
    }

    private static String signedInUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not signed in");
        }
        return user;
    }
}
