// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.chat;

/** How a new chat message is announced; set through EMChatManager.setChatOptions. */
public class EMChatOptions {

    private boolean noticedByVibrate = true;
    private boolean noticeBySound = true;

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }

    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }
}
