/*
 * Returns the stored "hotVersion" string from the SDK's preferences, or an empty string when none
 * has been saved.
 */
package com.rendario.sdkbase.utils;

import android.content.Context;

import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;

/**
 * 应用信息
 */
public class AppUtil {

    /**
     * 游戏热更新后保存的版本号（偏好 "hotVersion"），没有热更新时为空串
     */
    public static String getHotVersion(Context context) {
        return SharedPreferenceManager.getString("hotVersion", "", context);
    }
}
