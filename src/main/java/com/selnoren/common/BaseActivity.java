/*
 * Base activity offering toast helpers, a screenshot of the content area with the top bars cut
 * off, and bitmap recycling. Subclasses call these helpers directly, and the resume and pause
 * hooks only defer to the platform.
 */
package com.selnoren.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Window;
import android.widget.Toast;

import com.selnoren.common.track.IEvent;
import com.selnoren.common.util.ImageTool;

public class BaseActivity extends Activity implements IEvent {

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示简短的Toast。所谓的简短，是由Android系统确定的显示的时间长短（LENGTH_SHORT）。
     * 该方法必须要在ui线程中使用
     * @param resid 字符串资源Id
     */
    protected void shortToast(int resid) {
        // Compares against the main looper's thread, so a call from a background thread throws
        // instead of reaching Toast; longToast has no such check.
        if (Thread.currentThread() != getMainLooper().getThread()) {
            throw new IllegalStateException("you must call this method in ui thread");
        }

        Toast.makeText(getApplicationContext(), resid, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示较长的Toast。所谓的较长，是由Android系统确定的显示的时间长短（LENGTH_LONG）。
     */
    protected void longToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    protected Bitmap getScreenShot(int layoutRootResid) {
        // 获得当前窗口对象
        Window window = this.getWindow();
        Rect rect = new Rect();
        // 获得状态栏高度
        findViewById(layoutRootResid).getWindowVisibleDisplayFrame(rect);
        // The top edge of the visible display frame is taken as the status bar height, since that
        // frame starts below the bar.
        int statusBarHeight = rect.top;
        // 获得内容视图的顶部位置
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // 计算状态栏+标题栏的高度
        int titleBarHeight = Math.abs(contentViewTop - statusBarHeight);

        Bitmap bm= ImageTool.loadBitmapFromView(findViewById(Window.ID_ANDROID_CONTENT));
        // Crops the bar height off the top of the captured content. For example, contentViewTop 0
        // and statusBarHeight 63 give titleBarHeight 63, so a 1920-row capture keeps rows 63 to
        // 1919.
        return Bitmap.createBitmap(bm, 0, titleBarHeight, bm.getWidth(), bm.getHeight()-titleBarHeight);
    }

    protected void recycledBitmap(Bitmap bm) {
        // Skips null and already recycled bitmaps, so calling this twice on the same bitmap does
        // nothing the second time.
        if (bm != null && !bm.isRecycled())
            bm.recycle();
    }
}
