/*
 * Debounces clicks with two static fields shared by both methods, so a call to either one moves
 * the last-click time that the other compares against.
 */
package c.e.a.util;

import android.view.View;

public class ClickUtils {

    public static long lastClickTime;
    public static int lastClickViewId;

    /**
     * 控制快速点击，单击间隔时长（单位：毫秒）
     */
    public static boolean isRepeatClick(View v, long intervalTime) {
        // Returns true only for the same view id within intervalTime. The time is updated on every
        // call but the id only when it isn't a repeat. Example: interval 1000, same view at 0 and
        // 600 ms gives true.
        int curClickViewId = v.getId();
        long currentTime = System.currentTimeMillis();
        long timeInterval = Math.abs(currentTime - lastClickTime);
        lastClickTime = currentTime;
        if (timeInterval < intervalTime && curClickViewId == lastClickViewId) {
            return true;
        }
        lastClickViewId = curClickViewId;
        return false;
    }

    /**
     * Prevent accidentally touching.
     */
    public static boolean isFastClick() {
        // Uses a fixed 500 ms window whatever the view; the first call after a gap of 500 ms or
        // more returns false.
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) >= 500) {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }
}
