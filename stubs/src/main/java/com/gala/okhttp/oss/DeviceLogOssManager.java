// Stand-in for the maker's network library com.gala.okhttp (not served); it is not the real library.
// Asks the server (System property "gala.okhttp.server", default this machine) for the device-log whitelist.
package com.gala.okhttp.oss;

import com.gala.okhttp.RequestManager;
import com.gala.okhttp.net.OkHttpException;
import com.gala.okhttp.net.RequestCreateManager;
import com.gala.okhttp.net.ResponseCallback;

import net.rendario.support.pub.bean.proto.GameInfoProtos;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DeviceLogOssManager {

    public static final String SERVER_PROPERTY = "gala.okhttp.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /** The attach of the last game config received; "" when there was none. */
    private static volatile String extraDataForGame = "";

    /**
     * POSTs the params to {server}/deviceLog/config. The answer is
     * {"code":0,"msg":"...","data":{"platformConfig":{"uploadUrl":"...","attach":"..."},"gameConfig":...}};
     * a missing or null config means no whitelist. The callback runs on OkHttp's threads.
     */
    public static void requestDeviceLogConfig(OssParams params, final ResponseCallback<DeviceLogOssResult> callback) {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        RequestManager.getClient()
                .newCall(RequestCreateManager.createPostRequest(server + "/deviceLog/config", params.toJson()))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(new OkHttpException(-1, String.valueOf(e.getMessage())));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        DeviceLogOssResult result;
                        try {
                            if (!response.isSuccessful()) {
                                callback.onFailure(new OkHttpException(response.code(), response.message()));
                                return;
                            }
                            JSONObject json = new JSONObject(response.body().string());
                            int code = json.optInt("code", -2);
                            if (code != 0) {
                                callback.onFailure(new OkHttpException(code, json.optString("msg")));
                                return;
                            }
                            JSONObject data = json.optJSONObject("data");
                            result = new DeviceLogOssResult(parse(data, "platformConfig"), parse(data, "gameConfig"));
                        } catch (JSONException e) {
                            callback.onFailure(new OkHttpException(-2, e.getMessage()));
                            return;
                        } finally {
                            response.close();
                        }
                        GameInfoProtos.DeviceLogOss gameConfig = result.getGameConfig();
                        extraDataForGame = gameConfig == null ? "" : gameConfig.getAttach();
                        callback.onSuccess(result);
                    }
                });
    }

    public static String getExtraDataForGame() {
        return extraDataForGame;
    }

    private static GameInfoProtos.DeviceLogOss parse(JSONObject data, String key) {
        JSONObject config = data == null ? null : data.optJSONObject(key);
        if (config == null) {
            return null;
        }
        return new GameInfoProtos.DeviceLogOss(config.optString("uploadUrl"), config.optString("attach"));
    }
}
