/*
 * Schedules one RTC wakeup alarm for today's earliest push entry that is still in the future,
 * reading the entries from a JSON array in the default SharedPreferences. The alarm targets
 * PushAlarmReceiver, which posts the notification and calls setTodayPush again, so pushes are
 * chained one at a time. When nothing is left for today, the matching alarm is cancelled.
 */
package com.rendario.galabasesdk.utils.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地消息推送。push 数据（UpdateNotificationFunction 缓存在默认 SharedPreferences 中）是 JSON 数组：
 * [{"time":"yyyy-MM-dd HH:mm:ss","title":"...","content":"..."}, ...]（设备本地时间）。
 * 只为当天尚未到时的最早一条设置闹钟；到时 PushAlarmReceiver 发出通知并再次调用 setTodayPush 安排下一条。
 */
public class PushNotification {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";

    /**
     * 刷新当天的本地消息推送：旧的闹钟被新的替换，当天没有待发的消息时取消
     * @param action 闹钟广播的 action
     */
    public static void setTodayPush(Context context, String action) {
        // Missing data yields an empty string, which fails JSON parsing and ends in cancellation.
        String data = PreferenceManager.getDefaultSharedPreferences(context).getString("com.rendario.galabasesdk.utils.notification.pushData", "");
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long now = System.currentTimeMillis();
        String today = dayFormat.format(new Date(now));
        JSONObject next = null;
        long nextTime = Long.MAX_VALUE;
        try {
            JSONArray pushList = new JSONArray(data);
            for (int i = 0; i < pushList.length(); i++) {
                JSONObject push = pushList.getJSONObject(i);
                Date time = timeFormat.parse(push.getString("time"));
                // Example: at 10:00 with entries at 09:00, 12:00 and 11:00 today, 09:00 is past,
                // 12:00 is taken first, then 11:00 replaces it as earlier.
                if (today.equals(dayFormat.format(time)) && time.getTime() > now && time.getTime() < nextTime) {
                    next = push;
                    nextTime = time.getTime();
                }
            }
        } catch (Exception e) {
            // A bad entry stops the loop, but a candidate found before it is still scheduled.
            GalaLogManager.LogE("push数据解析失败:" + GalaLogManager.getThrowableStackTrace(e));
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancellation finds the alarm only when action and component match those used when
        // scheduling; extras are not part of that match.
        Intent intent = new Intent(action).setClass(context, PushAlarmReceiver.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (next == null) {
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, flags));
            return;
        }
        intent.putExtra(EXTRA_TITLE, next.optString("title"));
        intent.putExtra(EXTRA_CONTENT, next.optString("content"));
        // Request code 0 with FLAG_UPDATE_CURRENT replaces any earlier alarm for the same intent.
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime, PendingIntent.getBroadcast(context, 0, intent, flags));
        GalaLogManager.LogI("本地推送已设置: " + next);
    }
}
