package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Stand-in for Umeng share's ShareAction: sends the link, its title, description and thumbnail URL to the platform's app with ACTION_SEND. */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(platform.getAppPackage())
                .putExtra(Intent.EXTRA_TEXT, web == null ? "" : web.getUrl())
                .putExtra(Intent.EXTRA_SUBJECT, web == null ? null : web.getTitle())
                .putExtra(Intent.EXTRA_TITLE, web == null ? null : web.getDescription())
                .putExtra("thumb", web == null || web.getThumb() == null ? null : web.getThumb().getUrl());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) {
                callback.onError(platform, new ActivityNotFoundException(platform.getAppPackage()));
            }
            return;
        }
        activity.startActivity(intent);
        // Unlike Umeng, which reports onResult once the platform confirms the share, this stub
        // reports it as soon as the share app starts, and it never calls onCancel.
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
