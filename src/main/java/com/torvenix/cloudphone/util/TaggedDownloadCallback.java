package com.torvenix.cloudphone.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;

/**
 * A DownloadCallback that names its download by tag in the failure report.
 */
class TaggedDownloadCallback extends DownloadCallback {

    final String tag;

    TaggedDownloadCallback(HttpDownloader downloader, HttpDownloader.DownloadListener listener, String tag) {
        super(downloader, listener);
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("HttpDownloader", "download " + tag + " failed: " + e.getMessage());
        super.onFailure(call, e);
    }
}
