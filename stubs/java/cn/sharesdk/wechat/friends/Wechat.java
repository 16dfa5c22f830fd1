// Plain stand-in for ShareSDK's Wechat platform (share service that cannot be had here): shares to
// WeChat friends through its client app (com.tencent.mm), see Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }
}
