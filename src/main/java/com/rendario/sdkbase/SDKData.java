/*
 * Holds mutable static strings for the app version name and third-party client keys, all empty
 * until set; initData fills in only versionName, from the package manager.
 */
package com.rendario.sdkbase;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * SDK 使用的应用数据；第三方 id 由 AppConfig 从 game_config.properties 读取
 */
public class SDKData {

    public static String versionName = "";

    public static String GOOGLE_CLIENT_ID = "";

    public static String twitterConsumer = "";

    public static String twitterConsumerSecret = "";

    /**
     * 读取应用版本名
     */
    public static void initData(Activity activity) {
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionName keeps its previous value.
            GalaLogManager.e(e);
        }
    }
}
