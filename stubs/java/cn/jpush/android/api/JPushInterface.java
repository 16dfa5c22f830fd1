// Plain stand-in for JPush (push service that cannot be had here): only the members this project
// calls. No push connection is made, so no notification is ever received or shown; the alias is
// kept in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {

    /** Broadcast action of a received push notification. */
    public static final String ACTION_NOTIFICATION_RECEIVED =
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

    private static final String TAG = "JPushInterface";
    private static volatile boolean debugMode;
    private static volatile String alias;

    /** With debug mode on, calls are logged. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** There is no push connection to open here. */
    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    /**
     * Keeps the alias this device is known by and answers code 0 on the main looper; this call
     * sets no tags, so the callback gets none.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (debugMode) {
            Log.d(TAG, "alias set: " + alias);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    /** The service counts screen time here; there is nothing to count without it. */
    public static void onResume(Context context) {
    }

    /** See onResume. */
    public static void onPause(Context context) {
    }

    /** No push notification is ever shown here, so there is none to clear. */
    public static void clearAllNotifications(Context context) {
    }
}
