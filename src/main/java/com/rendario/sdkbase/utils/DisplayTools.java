/*
 * Returns the full physical width of the default display in pixels, using real metrics that
 * include system bar areas, unlike resource display metrics.
 */
package com.rendario.sdkbase.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具
 */
public class DisplayTools {

    /**
     * 屏幕真实宽度（含系统栏区域）
     */
    public static int getRealWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }
}
