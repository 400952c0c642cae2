/*
 * Creates the notification channel used for push messages on API 26 and later, then logs that push
 * is ready.
 */
package com.rendario.galapushsdk.push.core;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * 推送初始化
 */
public class GalaPushManager {

    /**
     * 推送消息使用的通知渠道
     */
    public static final String CHANNEL_ID = "gala_push";

    /**
     * 准备推送：Android 8.0 起推送消息需要通知渠道，在此创建
     */
    public static void prepare(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Creating a channel that already exists with the same id does not add a
                // duplicate, so prepare can run on every launch.
                notificationManager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        GalaLogManager.LogD("推送已准备");
    }
}
