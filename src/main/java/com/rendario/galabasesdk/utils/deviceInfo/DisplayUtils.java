/*
 * Reports screen width and height from the resources' display metrics and decides landscape by
 * comparing the width and height of the window's default display.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 * 屏幕尺寸与方向
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Activity activity) {
        return isLandscape(activity.getWindow());
    }

    /**
     * 窗口所在屏幕宽大于高即为横屏
     */
    public static boolean isLandscape(Window window) {
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A square display counts as portrait, because the comparison is strict.
        return metrics.widthPixels > metrics.heightPixels;
    }
}
