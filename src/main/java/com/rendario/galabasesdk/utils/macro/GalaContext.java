/*
 * Shares two public static Context fields that stay null until other code assigns them.
 */
package com.rendario.galabasesdk.utils.macro;

import android.content.Context;

public class GalaContext {
    public final static String TAG = "GalaContext";

    //应用程序的上下文
    public static Context applicationContext;

    //主界面的上下文
    public static Context mainActivityContext;
}
