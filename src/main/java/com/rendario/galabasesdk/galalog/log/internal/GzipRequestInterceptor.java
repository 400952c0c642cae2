/*
 * OkHttp interceptor that gzip-compresses large request bodies before passing the request down the
 * chain.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import java.io.IOException;

import gala.okhttp3.Interceptor;
import gala.okhttp3.Request;
import gala.okhttp3.RequestBody;
import gala.okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 请求体不小于 minLength 字节时用 gzip 压缩，并加上 Content-Encoding: gzip
 */
public class GzipRequestInterceptor implements Interceptor {

    private final long minLength;

    public GzipRequestInterceptor(long minLength) {
        this.minLength = minLength;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // Skips requests with no body, requests that already carry a content encoding, and bodies
        // shorter than minLength. contentLength is -1 when the length is unknown, so with any
        // minLength of 0 or more such streamed bodies are never compressed.
        if (body == null || request.header("Content-Encoding") != null || body.contentLength() < minLength) {
            return chain.proceed(request);
        }
        Buffer compressed = new Buffer();
        BufferedSink sink = Okio.buffer(new GzipSink(compressed));
        body.writeTo(sink);
        // Closing the sink flushes it and writes the gzip trailer; reading the buffer before this
        // would give an incomplete stream.
        sink.close();
        Request gzipRequest = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), RequestBody.create(body.contentType(), compressed.readByteString()))
                .build();
        return chain.proceed(gzipRequest);
    }
}
