/*
 * Parses each text frame as JSON and picks an event class from its route and subRoute. It converts
 * the "data" object with the service's Gson and posts the result on the default EventBus. Frames
 * without a data object, or with a route that matches no branch, are dropped.
 */
package com.torvenix.cloudphone.ui.service;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvenix.cloudphone.data.event.RemoteImeHideShowKeyBoardEvent;
import com.torvenix.cloudphone.data.event.ResultScreenShotEvent;
import com.torvenix.cloudphone.data.socket.CheckLinkDelayBean;
import com.torvenix.cloudphone.data.socket.file.ResultFileListEvent;
import com.torvenix.cloudphone.util.BaseWebSocketClient;

import org.greenrobot.eventbus.EventBus;

import java.net.URI;

/**
 * The service's long connection: hands the cloud phones' answers to the screens as events.
 */
class JWebSocketClient extends BaseWebSocketClient {
    final JWebSocketService service;

    JWebSocketClient(JWebSocketService service, URI uri) {
        super(uri);
        this.service = service;
    }

    @Override
    public void onMessage(String message) {
        // The base class's handling runs first, whether or not the frame parses here.
        super.onMessage(message);
        try {
            JsonObject msg = new JsonParser().parse(message).getAsJsonObject();
            // A frame whose data is a string, array or null is ignored.
            if (!msg.has("data") || !msg.get("data").isJsonObject()) return;
            JsonObject data = msg.getAsJsonObject("data");
            // A missing route becomes "", which matches no branch.
            String route = msg.has("route") ? msg.get("route").getAsString() : "";
            String subRoute = msg.has("subRoute") ? msg.get("subRoute").getAsString() : "";
            Object event = null;
            if ("shell".equals(route) && "screenshot".equals(subRoute)) {
                event = service.gson.fromJson(data, ResultScreenShotEvent.class);
            } else if ("shell".equals(route) && "file-list".equals(subRoute)) {
                // The file list comes from the nested "shellBean"; when it is absent, an empty
                // object still yields an event, with default fields.
                event = service.gson.fromJson(data.has("shellBean") ? data.get("shellBean") : new JsonObject(), ResultFileListEvent.class);
            } else if ("check-delay".equals(route)) {
                event = service.gson.fromJson(data, CheckLinkDelayBean.class);
            } else if (JWebSocketService.INPUT_METHOD_SERVICE.equals(route) && data.has("type")) {
                event = service.gson.fromJson(data, RemoteImeHideShowKeyBoardEvent.class);
            }
            if (event != null) EventBus.getDefault().post(event);
        } catch (RuntimeException e) {
            // Parse and conversion failures are logged and the frame dropped, so no exception
            // leaves onMessage.
            Log.d("JWebSocketClient", "unreadable message: " + e);
        }
    }
}
