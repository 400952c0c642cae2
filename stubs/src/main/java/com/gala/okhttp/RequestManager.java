// Stand-in for the maker's network library com.gala.okhttp (not served); it is not the real library.
// Posts JSON through one shared OkHttp client (relocated to gala.okhttp3 in the built jar).
package com.gala.okhttp;

import com.gala.okhttp.net.RequestCreateManager;

import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class RequestManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Sends the JSON as a POST body; the callback runs on OkHttp's threads. */
    public static void postRequestByJson(String url, JSONObject json, Callback callback) {
        CLIENT.newCall(RequestCreateManager.createPostRequest(url, json.toString())).enqueue(callback);
    }

    /** The shared client, also used by the oss classes. */
    public static OkHttpClient getClient() {
        return CLIENT;
    }
}
