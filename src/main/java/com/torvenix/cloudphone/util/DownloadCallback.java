/*
 * Writes an OkHttp response body in 2 KB chunks to the file returned by
 * HttpDownloader.createDownloadFile, and reports to a DownloadListener. It calls onProgress after
 * every chunk, then onSuccess with the file, or onFailure with a message on a transport error, a
 * non-2xx status or an exception while writing. Listener methods run on OkHttp's callback thread.
 */
package com.torvenix.cloudphone.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {
    final HttpDownloader downloader;
    final HttpDownloader.DownloadListener listener;

    DownloadCallback(
                HttpDownloader d, HttpDownloader.DownloadListener l) {
        downloader = d;
        listener = l;
    }

    @Override public void onFailure(Call call, IOException e) {
        listener.onFailure(e.getMessage());
    }

    @Override public void onResponse(Call call, Response response) throws IOException {
        // A null body ends here without any listener call.
        if (response.body() == null) return;

        byte[] buf = new byte[2048];
        int len;
        InputStream is = null;
        FileOutputStream fos = null;
        long fileSizeDownloaded=0;
        try {
            is = response.body().byteStream();
            if (!response.isSuccessful()) {
                listener.onFailure("HTTP " + response.code());
                return;
            }
            long total = response.body().contentLength();

            // If this returns null, the FileOutputStream constructor throws and the catch block
            // reports onFailure.
            File file = downloader.createDownloadFile();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fileSizeDownloaded +=len;
                // The percentage is truncated: 1024 of 4096 bytes gives 25.
                listener.onProgress(fileSizeDownloaded,total,(int)(fileSizeDownloaded*1.0f/total*100f));
            }
            fos.flush();

            listener.onSuccess(file);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        } finally {
            // Both streams are closed even after a failure, and errors while closing are only
            // logged.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
