// Plain stand-in for ShareSDK's ShortMessage platform (share service that cannot be had here):
// shares by SMS, handing the text to the device's SMS app, see Platform.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    @Override
    protected String clientPackage() {
        return null;
    }
}
