/*
 * Routes log requests to the GalaLog LogManager or to TA event reporting. Game-layer requests
 * arrive as a JSON string and are dispatched by their "logWayType" and "logType" fields. Platform
 * requests come in with a numeric level or a ready-made event. updateUserInfo and clear pass
 * straight through to the LogManager singleton.
 */
package com.rendario.galabasesdk.logmanageradapter;

import android.app.Activity;
import android.content.Context;

import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.galalog.ta.TAManager;
import com.rendario.galabasesdk.galalog.ta.TAReporter;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 新的日志上报
 */
public class NewLogManager implements ILogManager{


    //上报日志的(记录游戏层上报日志的参数 类型 来源 内容等)
    @Override
    public void logFromUnity(Activity activity, String param) {
        try {
            JSONObject json = new JSONObject(param);
            // optString returns "" for a missing key, so a request without logWayType matches no
            // branch, is dropped, and never causes a NullPointerException in the equals calls
            // below.
            String logWayType = json.optString("logWayType");
            String logType = json.optString("logType");
            String logContent = json.optString("logContent");
            String extraInfos = json.optString("extraInfos");
            //使用
            // 1.galalog 的log()
            // 2.TA的log()
            if (logWayType.equals("ALL") || logWayType.equals("GalaLog") || logWayType.equals("Kibana")) {
                // Maps the game's level name to a number: Info→0, Warning→1, Error→2, CheckUrl→3.
                // The match is case-sensitive, and any other name keeps -1 and falls to default,
                // so nothing is logged. For example,
                // {"logWayType":"Kibana","logType":"Error","logContent":"x"} gives level 2 and
                // calls error("x", "").
                int level = -1;
                switch (logType) {
                    case "Warning":
                        level = 1;
                        break;
                    case "Info":
                        level = 0;
                        break;
                    case "Error":
                        level = 2;
                        break;
                    case "CheckUrl":
                        level = 3;
                        break;
                }
                // 单单只是打印日志接口 (日志级别 内容)
                switch (level) {
                    case 0:
                        LogManager.game().info(logContent, extraInfos);
                        break;
                    case 1:
                        LogManager.game().warn(logContent, extraInfos);
                        break;
                    case 2:
                        LogManager.game().error(logContent, extraInfos);
                        break;
                    case 3:
                        // Uses the explicit "checkUrl" field when the key exists; otherwise
                        // logContent doubles as the URL to diagnose.
                        String checkUrlField = json.has("checkUrl") ? json.optString("checkUrl") : logContent;
                        LogManager.diagnose(logContent, extraInfos, checkUrlField);
                        break;
                    default:
                        break;
                }
            } else if (logWayType.equals("TGA")) {
                // The TGA path sends only logContent; logType and extraInfos are ignored.
                TAManager.getInstance().log(logContent);
            }
        } catch (JSONException e) {
            // A param string that is not valid JSON is only logged, and nothing is forwarded.
            GalaLogManager.logE(e);
        }
    }

    @Override
    public void updateUserInfo(Activity activity,String userId, String serverId, String serverName) {
        LogManager.getInstance()
                .configEditor()
                .userId(userId)
                .serverId(serverId)
                .serverName(serverName)
                .apply();

    }

    /**
     * Uses a different scale from logFromUnity: 0 debug, 1 info, 2 warn, 3 error, 4 crash. Level 1
     * here is info, while Unity's "Warning" maps to 1. Levels outside 0–4 are dropped.
     */
    @Override
    public void log(Context context, int level, String tag, String log) {
        LogManager.GalaLog galaLog = LogManager.platform();
        switch (level) {
            case 0:
                galaLog.debug(tag, log);
                break;
            case 1:
                galaLog.info(tag, log);
                break;
            case 2:
                galaLog.warn(tag, log);
                break;
            case 3:
                galaLog.error(tag, log);
                break;
            case 4:
                galaLog.crash(tag, log);
                break;
        }
    }


    @Override
    public void logTAFromPlatform(Context context, String eventName, String ext) {
        // A new reporter is built for each call and committed immediately with the event name and
        // the ext string.
        new TAReporter().eventName(eventName).ext(ext).commit();
    }

    @Override
    public void logTAFromPlatform(Context context, JSONObject ev) {
        // Hands the whole prepared JSON event to TA as is.
        TAManager.getInstance().log(ev);
    }

    @Override
    public void clear() {
        LogManager.getInstance().clear();
    }
}
