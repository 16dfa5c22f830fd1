// Plain stand-in for ShareSDK (share service that cannot be had here): only the members this
// project calls. It keeps the application context and hands out the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    static Context context() {
        return context;
    }

    /** A new platform of that name, or null for a name this project does not share to. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage();
        }
        return null;
    }
}
