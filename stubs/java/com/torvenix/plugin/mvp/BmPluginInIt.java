package com.torvenix.plugin.mvp;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the payment plugin's initializer: the stand-in needs no setup, so it only logs. */
public class BmPluginInIt {
    public void init(Activity activity, int type, String key, boolean debug) {
        Log.d("BmPluginInIt", "init " + activity.getClass().getSimpleName() + " " + type + " " + debug);
    }
}
