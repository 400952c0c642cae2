// Stand-in for the maker's network library com.gala.okhttp (not served); it is not the real library.
package com.gala.okhttp.net;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestCreateManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** A POST request to url with the JSON text as its body. */
    public static Request createPostRequest(String url, String json) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
    }
}
