/*
 * Logging entry points reached through LogManagerHelper: game-side messages, user info updates,
 * leveled platform logs, TA events by name or as ready JSON, and clearing stored logs.
 */
package com.rendario.galabasesdk.logmanageradapter;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * 日志上报接口（游戏日志、用户信息、平台日志、TA 打点、清除日志）
 */
public interface ILogManager {

    void logFromUnity(Activity activity, String param);

    void updateUserInfo(Activity activity, String userId, String serverId, String serverName);

    void log(Context context, int level, String tag, String log);

    void logTAFromPlatform(Context context, String eventName, String ext);

    void logTAFromPlatform(Context context, JSONObject ev);

    void clear();
}
