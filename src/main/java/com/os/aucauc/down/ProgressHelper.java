/*
 * Wraps every network response body of an OkHttp client so that each read reports the bytes read
 * so far, the content length and whether the end was reached. The counts go to one static handler,
 * posted to the main looper. setProgressHandler replaces that handler, and reads made while it is
 * null report nothing. addProgress must be applied to the builder before build() for the client to
 * carry the interceptor.
 */
package com.os.aucauc.down;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Adds an interceptor that reports how much of each response body has been read to the handler
 * set last, on the main thread.
 */
public class ProgressHelper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * volatile so a handler set on one thread is seen by network threads; report copies it once,
     * so a change mid-call cannot pass null to post.
     */
    private static volatile DownloadProgressHandler sProgressHandler;

    private ProgressHelper() {}

    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        // A null builder is replaced by a new one, so the returned builder is never null.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // As a network interceptor it runs only for responses that come over the network;
        // responses served from the cache are not wrapped.
        return builder.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response.body())).build();
        });
    }

    public static void setProgressHandler(DownloadProgressHandler handler) {
        sProgressHandler = handler;
    }

    private static void report(long bytesRead, long contentLength, boolean done) {
        final DownloadProgressHandler handler = sProgressHandler;
        if (handler != null) {
            // The three values are captured when posted, so the main thread sees the counts of
            // this read even if more reads follow.
            MAIN_HANDLER.post(() -> handler.onProgress(bytesRead, contentLength, done));
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        /**
         * Built on the first call and kept, so repeated source() calls share one buffer and one
         * running total.
         */
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body) {
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long totalRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // A result of -1 marks the end: it adds nothing to the total and reports
                        // done as true. Example: reads of 8192, 1808, then -1 report 8192, 10000,
                        // and 10000 done.
                        long read = super.read(sink, byteCount);
                        totalRead += read == -1 ? 0 : read;
                        report(totalRead, contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
