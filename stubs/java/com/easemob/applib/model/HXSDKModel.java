// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.applib.model;

/** The user's chat settings: whether a new message vibrates and whether it sounds. Both start on. */
public class HXSDKModel {

    private volatile boolean settingMsgVibrate = true;
    private volatile boolean settingMsgSound = true;

    public boolean getSettingMsgVibrate() {
        return settingMsgVibrate;
    }

    public void setSettingMsgVibrate(boolean settingMsgVibrate) {
        this.settingMsgVibrate = settingMsgVibrate;
    }

    public boolean getSettingMsgSound() {
        return settingMsgSound;
    }

    public void setSettingMsgSound(boolean settingMsgSound) {
        this.settingMsgSound = settingMsgSound;
    }
}
