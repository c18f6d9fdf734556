package com.torvenix.cloudphone.util;

/**
 * The download callback of HttpDownloader.enqueueDownload; the tag marks the caller's request.
 */
class TaggedDownloadCallback extends DownloadCallback {

    TaggedDownloadCallback(HttpDownloader downloader, HttpDownloader.DownloadListener listener, String tag) {
        super(downloader, listener);
    }
}
