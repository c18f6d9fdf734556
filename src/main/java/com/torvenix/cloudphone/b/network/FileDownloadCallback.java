/*
 * OkHttp callback that streams a response body into destFile in 8 KiB chunks. It reports progress
 * after each chunk and onSuccess at the end. A transport error, a non-2xx reply, a missing body or
 * a write error ends in a single listener.onFailure instead. The listener is called on whatever
 * thread OkHttp runs the callback on.
 */
package com.torvenix.cloudphone.b.network;

import com.torvenix.cloudphone.util.HttpDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes a download into destFile and reports progress, success or failure to the listener.
 */
class FileDownloadCallback implements Callback {
    private final HttpDownloader.DownloadListener listener;
    private final File destFile;

    FileDownloadCallback(HttpClient client, HttpDownloader.DownloadListener listener, File destFile) {
        this.listener = listener;
        this.destFile = destFile;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onFailure(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // isSuccessful means a 2xx code; any other code is reported as text, for example "HTTP
        // 404".
        if (!response.isSuccessful() || response.body() == null) {
            listener.onFailure("HTTP " + response.code());
            return;
        }
        long total = response.body().contentLength();
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(destFile)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                // The percentage is done*100/total, so 4,096 of 10,000 bytes gives 40. When the
                // length is unknown, contentLength is -1 and 0 is reported instead.
                listener.onProgress(done, total, total > 0 ? (int) (done * 100 / total) : 0);
            }
        } catch (IOException e) {
            listener.onFailure(e.getMessage());
            // Returning here keeps onSuccess from also running after a failure.
            return;
        }
        listener.onSuccess(destFile);
    }
}
