// Plain stand-in for ShareSDK's QQ platform (share service that cannot be had here): shares to
// QQ friends through its client app (com.tencent.mobileqq), see Platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }
}
