// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sign-in to the chat service, the current user's nick and the chat options. */
public class EMChatManager {

    /** onError code of a login without user name or password. */
    private static final int ERROR_INVALID_USER = 1;

    private static final EMChatManager instance = new EMChatManager();

    private volatile String currentUser;
    private volatile String currentUserNick;
    private EMChatOptions chatOptions = new EMChatOptions();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * Signs in on a background thread and answers the callback there. Any non-empty user name and
     * password are accepted; the user stays signed in until logout.
     */
    public void login(final String userName, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                    callback.onError(ERROR_INVALID_USER, "user name or password is empty");
                    return;
                }
                currentUser = userName;
                currentUserNick = null;
                callback.onSuccess();
            }
        }).start();
    }

    /** Signs the current user out and answers the callback, if any, on the calling thread. */
    public void logout(EMCallBack callback) {
        currentUser = null;
        currentUserNick = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in user name, or null when nobody is signed in. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Conversations are kept in memory for the whole run, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Sets the nick others see for the signed-in user; false when nobody is signed in. */
    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions chatOptions) {
        this.chatOptions = chatOptions;
    }

    /** The conversation with a user, made empty on first use. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** All conversations by user name, in the order they were started. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }
}
