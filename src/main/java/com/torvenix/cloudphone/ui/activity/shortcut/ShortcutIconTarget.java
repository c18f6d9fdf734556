/*
 * Receives the icon bitmap that AppShortcutActivity asks Glide to load and turns it into a
 * launcher shortcut that opens ConnectLdCloudPhoneActivity for the activity's cloud phone. Which
 * call is made depends on the API level. Android O and later pass an id built from the cloud phone
 * id, Android N up to O use the overload without an id, and older versions only show a toast.
 */
package com.torvenix.cloudphone.ui.activity.shortcut;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.util.ShortcutUtils;
import com.torvenix.cloudphone.util.SpUtils;

class ShortcutIconTarget extends SimpleTarget<Bitmap> {

    final AppShortcutActivity activity;

    ShortcutIconTarget(AppShortcutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Intent shortcutIntent = new Intent(activity, ConnectLdCloudPhoneActivity.class);
        // The bean is passed here as a Gson JSON string, not as the parcelable the activity
        // received, so the receiving screen has to read it as JSON.
        shortcutIntent.putExtra("contentBean", new Gson().toJson(activity.cloudPhoneBean));
        shortcutIntent.putExtra("mobile", (String) SpUtils.get(activity, "mobile", ""));
        shortcutIntent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Concatenating with "" turns the id into a String; for example, cloud phone id 42
            // gives shortcut id "42".
            ShortcutUtils.createShortcut(activity, activity.cloudPhoneBean.getCloudPhoneId() + "", "百度测试", resource,
                    shortcutIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ShortcutUtils.createShortcut(activity, "百度测试", resource, shortcutIntent);
        } else {
            activity.toast("当前系统版本不支持创建桌面快捷方式");
        }
    }
}
