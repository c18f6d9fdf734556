/*
 * Receives third-party authorization results on the user info screen and, for QQ or Sina, binds
 * that account to the current user through the presenter's bindQq. The returned profile is packed
 * into a six-slot string array in the same order as on the login screen; other platforms only get
 * the toast. Errors and cancellation each show a toast and write a log line.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.util.Log;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.util.TimeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方授权回调
 */
class UserInfoAuthListener implements UMAuthListener {
    final UserInfoActivity activity;

    UserInfoAuthListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        activity.showToastImmediately("授权成功");
        switch (platform) {
            case QQ:
            case SINA:
                // The success toast has already been shown even when data is null.
                if(data==null){return;}
                String[] strings = new String[6];
                strings[0] = data.get("uid");
                strings[1] = data.get("accessToken");
                try{
                    // A missing or non-numeric expiration throws and falls back to the current
                    // time plus a fixed offset.
                    strings[2] = TimeUtils.formatMillis(Long.parseLong(data.get("expiration")));
                }catch (Exception e){
                    strings[2] = TimeUtils.formatMillis(System.currentTimeMillis() + (-1702967296l));
                }
                strings[3] = data.get("name");
                strings[4] = platform == SHARE_MEDIA.QQ ? data.get("iconurl") : data.get("avatar_large");
                // Example: gender 男 gives 1, 女 gives 0, anything else including null gives -1.
                strings[5] = "男".equals(data.get("gender"))?"1":("女".equals(data.get("gender"))?"0":"-1");
                activity.showLoading(activity.getString(R.string.login_ing));
                // Binds using the same positional array; no login type is set here.
                activity.presenter.bindQq(strings);
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.showToastImmediately("授权失败");
        Log.d("data", "" + t.toString());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        activity.showToastImmediately("关闭授权");
        Log.d("data", "关闭授权");
    }
}
