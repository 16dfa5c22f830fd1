// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.applib.controller;

import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;

/** The app's one helper over the chat service: its settings model and whether someone is signed in. */
public class HXSDKHelper {

    private static HXSDKHelper instance;

    private final HXSDKModel model = new HXSDKModel();

    /** The one helper, a DemoHXSDKHelper. */
    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new DemoHXSDKHelper();
        }
        return instance;
    }

    public HXSDKModel getModel() {
        return model;
    }

    /** True from a successful EMChatManager.login until logout. */
    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
