/*
 * Works around an Android 8.0 crash for translucent activities with a fixed orientation by
 * clearing the requested orientation through reflection before the Activity's onCreate checks it.
 */
package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.lang.reflect.Field;

public class FixBugUtil {

    /**
     * Android 8.0 (API 26) 上透明 Activity 固定方向时 Activity.onCreate 会抛
     * "Only fullscreen opaque activities can request orientation"。
     * 在 super.onCreate 之前调用：把方向改为不指定。
     */
    public static void hookOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        // Reads windowIsTranslucent from the Activity's theme; opaque activities keep their
        // declared orientation.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = ta.getBoolean(0, false);
        ta.recycle();
        if (!translucent) {
            return;
        }
        try {
            // mActivityInfo is a hidden Activity field; if it is absent or cannot be read, the
            // exception is logged and the orientation stays as declared.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }
}
