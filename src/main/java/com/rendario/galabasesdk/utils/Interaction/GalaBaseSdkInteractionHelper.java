/*
 * Wraps an event key and its data string into a JSON object and delivers it, as a string, to a
 * Unity receiver object and method chosen by name.
 */
package com.rendario.galabasesdk.utils.Interaction;

import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 向游戏（Unity）发送事件
 */
public class GalaBaseSdkInteractionHelper {

    /**
     * 游戏中接收 SDK 事件的对象与方法
     */
    public static final String GAME_RECEIVER_OBJECT = "GalaSdkReceiver";
    public static final String GAME_RECEIVER_METHOD = "OnSdkEvent";

    public static void dispatchEventToGame(String key, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("key", key);
            message.put("data", data);
        } catch (JSONException e) {
            GalaLogManager.e(e);
        }
        // The message is sent even when building the JSON failed, so the game may then receive an
        // incomplete object.
        UnityPlayer.UnitySendMessage(GAME_RECEIVER_OBJECT, GAME_RECEIVER_METHOD, message.toString());
    }
}
