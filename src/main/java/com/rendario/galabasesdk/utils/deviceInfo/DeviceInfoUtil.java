/*
 * Returns the device's Settings.Secure ANDROID_ID and the Build.MODEL string, both read directly
 * from the platform.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
