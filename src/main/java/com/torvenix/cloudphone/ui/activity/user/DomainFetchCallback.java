/*
 * Handles the response of the channel list request on the login screen. A failed request counts
 * one more attempt on the activity and requests a fixed channel configuration address with the
 * same anchor. A successful body is parsed as a JSON list of domains and shown as a drop-down
 * popup below the anchor; picking one asks for confirmation, stores the chosen domain and shuts
 * the process down.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torvenix.cloudphone.b.network.ResultCallback;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.data.DomainResponse;
import com.torvenix.cloudphone.data.event.ExistAppEvent;
import com.torvenix.cloudphone.ui.view.popup.DomainListPopup;
import com.torvenix.cloudphone.util.SpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

class DomainFetchCallback extends ResultCallback<String> {
    final LoginMainActivity activity;
    final View anchor;

    DomainFetchCallback(LoginMainActivity loginMainActivity, View anchor) {
        this.activity = loginMainActivity;
        this.anchor = anchor;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        e.printStackTrace();
        // requestCount lives on the activity, so every retry through this callback adds to the
        // same counter.
        activity.requestCount++;
        activity.fetchChannel("https://channel-config.example/business/system/api_channel.json",anchor);
    }

    @Override
    public void onSuccess(Call call, String response) throws IOException {
        Log.d("onGetBaseUrl", "domain=" + response);
        // An empty or null body does nothing.
        if (!TextUtils.isEmpty(response)) {
            // Malformed JSON makes Gson throw out of onSuccess; a null or empty list shows no
            // popup.
            List<DomainResponse> list = new Gson().fromJson(response, new DomainListTypeToken(this).getType());
            if (list != null && list.size() > 0) {
                // Popup and dialog work are handed to the main thread through the activity.
                activity.runOnMain(() -> {
                    DomainListPopup popup = new DomainListPopup(activity.context, list);
                    // position indexes into the parsed list captured here.
                    popup.setOnSelectListener(position -> {
                        Dialogs.createCommonDialog(
                                activity.context,
                                "切换网络需要退出重进，确定退出吗",
                                "取消",
                                "确定",
                                (dialog, which) -> {
                                    // The shutdown runs only when the dialog reports which == 3;
                                    // any other value does nothing here.
                                    if (which == 3) {
                                        EventBus.getDefault().post(new ExistAppEvent());
                                        // The exit event is posted first, then the selected
                                        // entry's domain is saved under the domain_url key before
                                        // the process ends.
                                        SpUtils.put(activity.context, "domain_url", list.get(position).getDomain());
                                        Handler handler = new Handler();
                                        // The no-argument Handler uses the current main looper;
                                        // after 250 ms the activity finishes, this package's
                                        // background processes are killed and the VM exits with
                                        // status 0.
                                        handler.postDelayed(() -> {
                                            activity.finish();
                                            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                                            activityManager.killBackgroundProcesses(activity.getPackageName());
                                            System.exit(0);
                                        }, 250);
                                    }
                                }).show();
                    });
                    // Offset 0 horizontally and 10 vertically below the anchor.
                    popup.showAsDropDown(anchor, 0, 10);
                });
            }
        }
    }
}
