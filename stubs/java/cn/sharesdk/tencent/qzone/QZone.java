// Plain stand-in for ShareSDK's QZone platform (share service that cannot be had here): shares to
// QZone through its client app (com.tencent.mobileqq), see Platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }
}
