/*
 * Stores the push data string in the default shared preferences and refreshes today's local push
 * notifications. Samsung devices are skipped. On Android 13 and later, the notification permission
 * is requested at most once per process before scheduling.
 */
package com.rendario.galabasesdk.base.functions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.notification.PushNotification;

public class UpdateNotificationFunction implements GalaSdkIFunction {
    // 本进程内是否尚未请求过通知权限
    private static boolean isFirst = true;
    /**
     * 缓存push数据，并刷新当天的本地消息推送
     * @return 空字符串
     */
    @Override
    public Object call(String data, Activity activity) {
        //三星设备不使用该功能
        if ("samsung".equals(Build.BRAND)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // isFirst turns false only when a request is actually sent. If the permission is
            // already granted, the check simply repeats on later calls.
            if (isFirst){
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    //Android 13 起需请求通知权限
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1);
                    isFirst = false;
                }
            }
        }
        // commit writes synchronously, so the write has finished before setTodayPush runs.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("com.rendario.galabasesdk.utils.notification.pushData", data).commit();
        // The permission request does not block, so scheduling happens whatever the user answers.
        PushNotification.setTodayPush(activity,"com.rendario.galabasesdk.utils.notification.pushservice");
        return "";
    }
}
