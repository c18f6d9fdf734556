package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng share's UMShareAPI (third-party sign-in). With no platform SDK here, a sign-in
 * answers the listener with the account this app has on that platform: its ids are derived from the
 * platform and the app's package, with a fresh access token.
 */
public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static final long TOKEN_LIFETIME_MILLIS = 90L * 24 * 60 * 60 * 1000;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Whether the platform's app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The stand-in opens no authorization screen, so there is no result to take over. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String seed = platform.name() + ":" + context.getPackageName();
        String uid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("expiration", String.valueOf(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        data.put("name", platform.name().toLowerCase() + "_" + uid.substring(0, 8));
        data.put("iconurl", "");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }
}
