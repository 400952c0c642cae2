/*
 * Passes a user id to Bugly's CrashReport so crash reports sent afterwards carry that id.
 */
package com.rendario.galabasesdk.bugly;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly 崩溃上报相关
 */
public class GalaBuglyManager {

    /**
     * 设置 Bugly 上报中的用户ID
     */
    public static void updateUserInfo(String userId) {
        CrashReport.setUserId(userId);
    }
}
