package com.torvenix.cloudphone.util;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.torvenix.cloudphone.data.cloudphone.ShareContentData;
import com.umeng.socialize.UMShareListener;

public class ShareUtil {

    /**
     * Shares url as a web page to a WeChat chat, titled and described by the share config. The
     * listener hears whether the request went out; without WeChat only a toast is shown.
     */
    public static void share(Activity activity, UMShareListener listener, IWXAPI api,
                             ShareContentData.ContentBean.ValueBean value, String url) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您的设备未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = value.getShareTitle();
        message.description = value.getShareDescribe();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            listener.onResult(null);
        } else {
            listener.onError(null, new IllegalStateException("sendReq failed"));
        }
    }
}
