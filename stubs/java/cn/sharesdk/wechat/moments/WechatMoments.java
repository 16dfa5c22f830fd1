// Plain stand-in for ShareSDK's WechatMoments platform (share service that cannot be had here): shares to
// WeChat Moments through its client app (com.tencent.mm), see Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }
}
