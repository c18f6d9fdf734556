package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager. initialize gives this install a client id (kept
 * across starts) and hands it to the app as a broadcast ACTION_CLIENT_ID with the extra
 * EXTRA_CLIENT_ID, sent to the app's own package. Pushed messages would arrive the same way as
 * ACTION_MESSAGE with the byte[] extra EXTRA_PAYLOAD; this stand-in has no push server. Aliases
 * are kept on the device.
 */
public class PushManager {
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";
    private static final String PREFS = "igexin";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        Intent intent = new Intent(ACTION_CLIENT_ID)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_CLIENT_ID, getClientid(context));
        context.sendBroadcast(intent);
    }

    /** Starts the app's own push service (the one that keeps the channel alive), then as above. */
    public <T extends android.app.Service> void initialize(Context context, Class<T> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
        initialize(context);
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        SharedPreferences prefs = prefs(context);
        if (!alias.equals(prefs.getString("alias", null))) {
            return false;
        }
        prefs.edit().remove("alias").apply();
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
