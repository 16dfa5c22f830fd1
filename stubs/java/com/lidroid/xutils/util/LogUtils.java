// Stands in for xUtils 2 (com.lidroid.xutils): working replacement, only the members this project calls.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    /** Debug log, tagged with the calling class's simple name. */
    public static void d(String content) {
        String caller = new Throwable().getStackTrace()[1].getClassName();
        Log.d(caller.substring(caller.lastIndexOf('.') + 1), content);
    }
}
