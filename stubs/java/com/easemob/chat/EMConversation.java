// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. A conversation's messages live in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages exchanged with one user, oldest first. */
public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public void addMessage(EMMessage message) {
        messages.add(message);
    }
}
