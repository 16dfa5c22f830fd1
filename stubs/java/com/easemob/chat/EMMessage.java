// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. A text message.
package com.easemob.chat;

public class EMMessage {

    private final String from;
    private final String text;
    private final long msgTime = System.currentTimeMillis();

    public EMMessage(String from, String text) {
        this.from = from;
        this.text = text;
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
