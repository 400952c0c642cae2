/*
 * Reads the app's versionCode from the package manager and its targetSdkVersion from the
 * application info.
 */
package com.rendario.galabasesdk.utils.appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class ApplicationInfoUtil {

    /**
     * 应用版本号 versionCode，读取失败为 0
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            // Zero is returned after the stack trace is logged, so callers get 0 instead of an
            // exception.
            return 0;
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
