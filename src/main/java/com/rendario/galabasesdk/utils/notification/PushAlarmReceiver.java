/*
 * When an alarm set by PushNotification fires, this builds a notification from the intent's title
 * and content extras and posts it on its own channel. It then calls setTodayPush with the same
 * action, so the next pending push of the day is scheduled.
 */
package com.rendario.galabasesdk.utils.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rendario.galabasesdk.R;

/**
 * PushNotification 设置的闹钟到时：发出该条本地通知，再安排当天的下一条
 */
public class PushAlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "gala_local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not duplicate it, so this runs on every
            // alarm.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.gala_push_small_icon)
                .setContentTitle(intent.getStringExtra(PushNotification.EXTRA_TITLE))
                .setContentText(intent.getStringExtra(PushNotification.EXTRA_CONTENT))
                .setAutoCancel(true);
        // 点击通知打开游戏
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // FLAG_IMMUTABLE is required from API 31; request code 0 makes every notification
            // reuse and update one PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Epoch seconds as the id keep notifications distinct unless two fire in the same second,
        // in which case the later one replaces the earlier.
        notificationManager.notify((int) (System.currentTimeMillis() / 1000), builder.build());
        PushNotification.setTodayPush(context, intent.getAction());
    }
}
