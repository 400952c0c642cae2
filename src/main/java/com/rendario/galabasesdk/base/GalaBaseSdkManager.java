/*
 * Maps function-key strings to handlers, filled once in the private constructor of a lazily
 * created singleton, and dispatches the game's callFunction requests to them. Each handler
 * receives the data string and the activity stored in GalaContext.mainActivityContext, and its
 * result becomes a string through String.valueOf. Handlers that take JSON extend JsonFunction,
 * which turns malformed input into a logged error and an empty result. The custom-function key
 * forwards to a listener the app sets separately, and returns an empty string while none is set.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;

import com.rendario.galabasesdk.base.functions.BaseUpdateUserInfoFunction;
import com.rendario.galabasesdk.base.functions.OpenInternalBrowserFunction;
import com.rendario.galabasesdk.base.functions.OpenWebCommunityFunction;
import com.rendario.galabasesdk.base.functions.ShareFunction;
import com.rendario.galabasesdk.base.functions.UpdateNotificationFunction;
import com.rendario.galabasesdk.base.interfaces.CustomFunctionListener;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <h1>游戏调用SDK的入口</h1>
 * 游戏以 {@link GalaSdkFunctionKeys} 中的功能键和参数调用 {@link #callFunction}，得到结果字符串。
 */
public class GalaBaseSdkManager {

    private static GalaBaseSdkManager instance;

    // 功能键 -> 功能实现
    private final Map<String, GalaSdkIFunction> functions = new HashMap<>();

    private CustomFunctionListener customFunctionListener;

    private GalaBaseSdkManager() {
        functions.put(GalaSdkFunctionKeys.FUNCTION_SDK_UPDATE_USERINFO, new BaseUpdateUserInfoFunction());
        functions.put(GalaSdkFunctionKeys.FUNCTION_OPEN_INTERNAL_BROWSER, new OpenInternalBrowserFunction());
        functions.put(GalaSdkFunctionKeys.FUNCTION_OPEN_WEB_COMMUNITY, new OpenWebCommunityFunction());
        functions.put(GalaSdkFunctionKeys.FUNCTION_SDK_SHARE, new ShareFunction());
        functions.put(GalaSdkFunctionKeys.FUNCTION_UPATENOTIFICATION, new UpdateNotificationFunction());
        // Logging handler: passes the raw data to LogManagerHelper and always returns an empty
        // string.
        functions.put(GalaSdkFunctionKeys.FUNCTION_SDK_LOG, new GalaSdkIFunction() {
            @Override
            public Object call(String data, Activity activity) {
                LogManagerHelper.getInstance().logFromUnity(activity, data);
                return "";
            }
        });
        functions.put(GalaSdkFunctionKeys.FUNCTION_PREFS_GET_STRING, new JsonFunction() {
            @Override
            Object callWithJson(String data, Activity activity) throws JSONException {
                // data 形如 ["call_unity_data","hotVersion"]，返回各 key 存的值，未存的为 ""
                JSONArray keys = new JSONArray(data);
                JSONObject values = new JSONObject();
                for (int i = 0; i < keys.length(); i++) {
                    // Example: ["a","b"] with only "a" stored as "1" returns {"a":"1","b":""}.
                    values.put(keys.getString(i), SharedPreferenceManager.getString(keys.getString(i), "", activity));
                }
                return values.toString();
            }
        });
        functions.put(GalaSdkFunctionKeys.FUNCTION_PREFS_SET_STRING, new JsonFunction() {
            @Override
            Object callWithJson(String data, Activity activity) throws JSONException {
                // data 形如 {"device_log_dir":"/path/GameLog"}，逐个存入后返回该对象
                JSONObject values = new JSONObject(data);
                Iterator<String> keys = values.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    SharedPreferenceManager.putString(key, values.getString(key), activity);
                }
                // The result is re-serialized from the parsed object rather than being the input
                // string echoed back.
                return values.toString();
            }
        });
        functions.put(GalaSdkFunctionKeys.FUNCTION_CUSTOM_FUNCTION, new JsonFunction() {
            @Override
            Object callWithJson(String data, Activity activity) throws JSONException {
                // data 形如 {"functionID":"unity_ready","message":""}
                JSONObject jsonObject = new JSONObject(data);
                // optString yields an empty string for a missing field, so both values may be
                // empty.
                String functionID = jsonObject.optString("functionID");
                String message = jsonObject.optString("message");
                // The listener is checked on every call, so one set after construction takes
                // effect without rebuilding the map.
                if (customFunctionListener == null) {
                    GalaLogManager.LogE("CustomFunctionListener 未设置: " + functionID);
                    return "";
                }
                return customFunctionListener.onEvent(functionID, message);
            }
        });
    }

    /**
     * 参数为 JSON 的功能：参数不是合法 JSON 时记录日志并返回 ""
     */
    private abstract static class JsonFunction implements GalaSdkIFunction {
        @Override
        public Object call(String data, Activity activity) {
            // Only JSONException is caught here; any other exception from a handler propagates to
            // callFunction's caller.
            try {
                return callWithJson(data, activity);
            } catch (JSONException e) {
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                return "";
            }
        }

        abstract Object callWithJson(String data, Activity activity) throws JSONException;
    }

    /**
     * synchronized so two concurrent first calls cannot each build an instance.
     */
    public static synchronized GalaBaseSdkManager getGalaBaseSdkManagerInstance() {
        if (instance == null) {
            instance = new GalaBaseSdkManager();
        }
        return instance;
    }

    public void setCustomFunctionListener(CustomFunctionListener customFunctionListener) {
        this.customFunctionListener = customFunctionListener;
    }

    /**
     * 游戏调用SDK功能
     *
     * @param functionKey {@link GalaSdkFunctionKeys} 中的功能键
     * @param data        功能参数
     * @return 功能结果；未知的功能键返回 ""
     */
    public String callFunction(String functionKey, String data) {
        GalaSdkIFunction function = functions.get(functionKey);
        if (function == null) {
            GalaLogManager.LogW("未支持的功能键: " + functionKey);
            return "";
        }
        // The stored context is cast to Activity; BaseUnityGameActivity.onCreate stores itself
        // there.
        Activity activity = (Activity) GalaContext.mainActivityContext;
        // String.valueOf turns a null handler result into the text "null".
        return String.valueOf(function.call(data, activity));
    }
}
