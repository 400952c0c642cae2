/*
 * Lets the window extend into the display cutout and measures the cutout's safe inset. Both work
 * only on API 28 and later; earlier versions get no change and a height of 0.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏适配工具
 */
public class AbScreenUtil {

    /**
     * 设置窗口是否使用刘海区域（API 28 起）
     *
     * @param adapt true 时内容延伸到刘海区域，false 时恢复系统默认
     */
    public static void adaptNotchScreen(Activity activity, boolean adapt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // SHORT_EDGES lets content draw into the cutout on the short edges; DEFAULT leaves the
            // choice to the system.
            attributes.layoutInDisplayCutoutMode = adapt
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            // The attributes must be set again for the changed mode to take effect.
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * 刘海高度：刘海所在边的安全区内边距，没有刘海（或还拿不到窗口内边距）时为 0
     */
    public static int getNotchInScreenHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            // Root insets are null until the decor view is attached, so calling this too early
            // yields 0.
            WindowInsets windowInsets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    // The largest of the four insets is taken, so the cutout's edge does not
                    // matter: left 0, right 0, top 80, bottom 0 gives 80.
                    return Math.max(Math.max(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetRight()),
                            Math.max(displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetBottom()));
                }
            }
        }
        return 0;
    }
}
