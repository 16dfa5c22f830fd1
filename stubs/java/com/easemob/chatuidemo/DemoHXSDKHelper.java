// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;

/** The app's helper over the chat service; the same object as HXSDKHelper.getInstance(). */
public class DemoHXSDKHelper extends HXSDKHelper {

    public static DemoHXSDKHelper getInstance() {
        return (DemoHXSDKHelper) HXSDKHelper.getInstance();
    }
}
