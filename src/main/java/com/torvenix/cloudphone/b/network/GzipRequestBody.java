/*
 * Request body that gzip-compresses the wrapped body while it is written and keeps the wrapped
 * body's content type.
 */
package com.torvenix.cloudphone.b.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * The wrapped body, gzip-compressed as it is written (length unknown in advance).
 */
class GzipRequestBody extends RequestBody {
    private final RequestBody body;

    GzipRequestBody(HttpClient.GzipInterceptor interceptor, RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        // -1 tells OkHttp the length is unknown, since the compressed size is only known after
        // writing.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing the gzip sink flushes the compressed data and writes the gzip trailer; without
        // this the body would be incomplete.
        gzipSink.close();
    }
}
