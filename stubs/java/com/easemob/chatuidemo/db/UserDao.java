// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.chatuidemo.db;

import android.content.Context;

import com.easemob.chatuidemo.domain.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The saved contact list, by user name; kept in memory for the whole run. */
public class UserDao {

    private static final Map<String, User> contacts = new LinkedHashMap<String, User>();

    public UserDao(Context context) {
    }

    /** Replaces the saved contact list with this one. */
    public void saveContactList(List<User> contactList) {
        synchronized (contacts) {
            contacts.clear();
            for (User user : contactList) {
                contacts.put(user.getUsername(), user);
            }
        }
    }
}
