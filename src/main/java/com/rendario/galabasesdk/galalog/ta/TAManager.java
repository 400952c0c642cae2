/*
 * Singleton that reports TA events as JSON POST requests. Events logged before init are buffered
 * in pendingEvents; init stores the game type, server URL and device id, sends the buffer in order
 * and sets it to null, which marks the manager as initialized. Both paths hold the instance lock,
 * so an event logged while init runs is either buffered before the flush or sent after it. Each
 * send is an asynchronous OkHttp call whose result is only logged.
 */
package com.rendario.galabasesdk.galalog.ta;

import android.content.Context;

import com.gala.okhttp.net.RequestCreateManager;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import gala.okhttp3.Call;
import gala.okhttp3.Callback;
import gala.okhttp3.OkHttpClient;
import gala.okhttp3.Response;

/**
 * TA 打点：每个事件（JSON）补上 time、gameType、deviceId 后 POST 到 {serverUrl}/ta。
 * 初始化前的事件先保存，初始化时再发送。
 */
public class TAManager {

    public static final String TAG = "TA打点";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile TAManager sInstance;

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(8000, TimeUnit.MILLISECONDS)
            .connectTimeout(8000, TimeUnit.MILLISECONDS)
            .build();
    private int gameType;
    private String serverUrl;
    private String deviceId;
    /** 初始化前的事件，初始化后为 null */
    private List<JSONObject> pendingEvents = new ArrayList<>();

    private TAManager() {

    }

    public static TAManager getInstance() {
        if (sInstance == null) {
            synchronized (TAManager.class) {
                if (sInstance == null) {
                    sInstance = new TAManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, int gameType, String serverUrl) {
        // Looked up before taking the lock, so the lock is held only while the buffer is flushed.
        String deviceId = DeviceInfoUtil.getAndroidID(context);
        synchronized (this) {
            // A second init is ignored: the first call's gameType, serverUrl and deviceId stay in
            // effect.
            if (pendingEvents == null) {
                return;
            }
            this.gameType = gameType;
            this.serverUrl = serverUrl;
            this.deviceId = deviceId;
            for (JSONObject event : pendingEvents) {
                send(event);
            }
            pendingEvents = null;
        }
    }

    public void log(String json) {
        try {
            log(new JSONObject(json));
        } catch (JSONException e) {
            GalaLogManager.logE(e);
        }
    }

    public void log(JSONObject event) {
        try {
            // A caller-supplied time is kept; otherwise the current epoch milliseconds are added
            // here, so buffered events carry the time they were logged, not the time they were
            // sent.
            if (!event.has("time")) {
                event.put("time", System.currentTimeMillis());
            }
        } catch (JSONException e) {
            GalaLogManager.logE(e);
        }
        synchronized (this) {
            if (pendingEvents != null) {
                GalaLogManager.i(TAG, "TA未初始化，事件暂存");
                pendingEvents.add(event);
                return;
            }
            send(event);
        }
    }

    private void send(JSONObject event) {
        try {
            // These overwrite any gameType or deviceId keys the caller already put in the event,
            // and they change the caller's own object.
            event.put("gameType", gameType);
            event.put("deviceId", deviceId);
        } catch (JSONException e) {
            GalaLogManager.logE(e);
        }
        GalaLogManager.i(TAG, "上报事件：" + event);
        // enqueue returns at once; the callbacks run on OkHttp's dispatcher threads, and the
        // response is closed to release its connection.
        okHttpClient.newCall(RequestCreateManager.createPostRequest(serverUrl + "/ta", event.toString()))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        GalaLogManager.e(TAG, "上报失败", e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        GalaLogManager.i(TAG, "上报结果：" + response.code());
                        response.close();
                    }
                });
    }
}
