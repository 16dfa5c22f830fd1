package com.selnoren.common.util;

import android.content.Context;

/**
 * Resources of the card-recognition screens looked up by name. init runs when a capture starts
 * (PreviewActivity).
 */
public class Res {

    private static Res instance;
    private final Context context;

    private Res(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new Res(context.getApplicationContext());
    }

    public static Res get() {
        return instance;
    }

    /** The id of the string resource of that name, 0 when there is none. */
    public int getString(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
