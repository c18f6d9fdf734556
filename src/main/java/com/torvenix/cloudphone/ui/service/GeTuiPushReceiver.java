package com.torvenix.cloudphone.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizePushInfo;
import com.torvenix.cloudphone.data.event.AuthorizePushEvent;
import com.torvenix.cloudphone.data.event.GeTuiClientIdEvent;
import com.torvenix.cloudphone.data.event.MessageReadStatusEvent;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.util.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

/**
 * Getui callbacks: the client id, and pushed payloads (JSON). A payload with "uniqueId" is a new
 * message: it is notified and the unread counts are reloaded. Any other payload is an
 * authorization push, queued in AppState.authorizePushList for the screen in front to show.
 */
public class GeTuiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushManager.ACTION_CLIENT_ID.equals(intent.getAction())) {
            AppState.clientId = intent.getStringExtra(PushManager.EXTRA_CLIENT_ID);
            EventBus.getDefault().post(new GeTuiClientIdEvent());
            return;
        }
        byte[] payload = intent.getByteArrayExtra(PushManager.EXTRA_PAYLOAD);
        if (payload == null) return;
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(new String(payload, StandardCharsets.UTF_8), JsonObject.class);
        if (json.has("uniqueId")) {
            MessagePageInfo.ContentBean message = gson.fromJson(json, MessagePageInfo.ContentBean.class);
            NotificationHelper.showNotification(context, message.getType() == 1 ? 1 : 0, message.getTitle(), message.getContent());
            EventBus.getDefault().post(new MessageReadStatusEvent(true));
        } else {
            AppState.authorizePushList.add(gson.fromJson(json, AuthorizePushInfo.class));
            EventBus.getDefault().post(new AuthorizePushEvent());
        }
    }
}
