/*
 * Keeps one lazily created instance that reads a JSON payload from a push-opened intent, wraps it
 * in a Payload and hands it to the registered listener. The listener has to be set before
 * handlePushOpenIntent runs, because a payload that arrives while no listener is set is dropped.
 */
package com.rendario.galapushsdk.push.base;

import android.content.Intent;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>解析由推送拉起的 Intent</h1>
 * 载荷放在 Intent 的字符串 extra {@link #EXTRA_PAYLOAD} 中，是一个 JSON 对象，例如
 * {"opsReceiptProperties":{"pushId":"123"}}。
 */
public class GalaPushHelper {

    public static final String EXTRA_PAYLOAD = "gala_push_payload";

    private static GalaPushHelper instance;

    private OnPayloadParsedListener onPayloadParsedListener;

    private GalaPushHelper() {

    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GalaPushHelper getInstance() {
        if (instance == null) {
            instance = new GalaPushHelper();
        }
        return instance;
    }

    public void setOnPayloadParsedListener(OnPayloadParsedListener onPayloadParsedListener) {
        this.onPayloadParsedListener = onPayloadParsedListener;
    }

    /**
     * 解析 Intent 中的推送载荷并交给监听者；没有载荷或载荷不是 JSON 对象时什么也不做
     */
    public void handlePushOpenIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String payloadJson = intent.getStringExtra(EXTRA_PAYLOAD);
        if (TextUtils.isEmpty(payloadJson)) {
            return;
        }
        try {
            // Malformed JSON, or a value that is not an object, throws JSONException here and is
            // only logged.
            Payload payload = new Payload(new JSONObject(payloadJson));
            if (onPayloadParsedListener != null) {
                onPayloadParsedListener.onPayloadParsed(payload);
            }
        } catch (JSONException e) {
            GalaLogManager.LogE("推送载荷解析失败: " + GalaLogManager.getThrowableStackTrace(e));
        }
    }

    public interface OnPayloadParsedListener {
        void onPayloadParsed(Payload payload);
    }
}
