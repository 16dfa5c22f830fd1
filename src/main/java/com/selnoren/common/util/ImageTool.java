package com.selnoren.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ImageTool {

    /** The view as it is drawn now, at its laid-out size. */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        return bm;
    }
}
