package com.torvenix.cloudphone.ui.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.ShareContentData;
import com.torvenix.cloudphone.util.QqNavigator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class ProtocolWebViewClient extends WebViewClient {
    final ProtocolWebViewActivity activity;

    ProtocolWebViewClient(ProtocolWebViewActivity protocolWebViewActivity) {
        this.activity = protocolWebViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        Intent intent;
        // Matched with contains, so the alipays text can appear anywhere in the URL. The loading
        // view is hidden, RESULT_OK is set only when the external app was started, and the
        // activity finishes in both cases.
        if (url.contains("alipays://platformapi")) {
            this.activity.findViewById(R.id.ll_loading).setVisibility(View.GONE);
            if (this.activity.isAlipayInstalled()) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
                this.activity.setResult(Activity.RESULT_OK);
            } else {
                this.activity.showToastImmediately("打开失败，请检查是否安装支付宝客户端");
            }
            this.activity.finish();
            return false;
        } else if (url.startsWith("weixin://")) {
            this.activity.findViewById(R.id.ll_loading).setVisibility(View.GONE);
            // A null wxApi is treated the same as the app being absent.
            if (this.activity.wxApi == null || !this.activity.wxApi.isWXAppInstalled()) {
                this.activity.showToastImmediately("打开失败，请检查是否安装微信客户端");
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
                this.activity.setResult(Activity.RESULT_OK);
            }
            this.activity.finish();
            return true;
        } else if (url.startsWith("cp://share")) {
            // Collect the share content from the query parameters
            ShareContentData.ContentBean.ValueBean value = new ShareContentData.ContentBean.ValueBean();
            for (String key : uri.getQueryParameterNames()) {
                String paramValue = uri.getQueryParameter(key);
                switch (key) {
                    case "description":
                        if (TextUtils.isEmpty(paramValue)) {
                            paramValue = "";
                        }
                        value.setShareDescribe(paramValue);
                        break;
                    case "image":
                        if (TextUtils.isEmpty(paramValue)) {
                            paramValue = "";
                        }
                        value.setShareImage(paramValue);
                        break;
                    case "title":
                        if (TextUtils.isEmpty(paramValue)) {
                            paramValue = "";
                        }
                        value.setShareTitle(paramValue);
                        break;
                    case "url":
                        if (TextUtils.isEmpty(paramValue)) {
                            paramValue = "";
                        }
                        value.setShareUrl(paramValue);
                        break;
                }
            }
            // The share runs only when QQ is installed, and the activity itself receives the share
            // callbacks.
            if (UMShareAPI.get(this.activity).isInstall(this.activity, SHARE_MEDIA.QQ)) {
                UMWeb web = new UMWeb(value.getShareUrl());
                web.setTitle(value.getShareTitle());
                web.setDescription(value.getShareDescribe());
                web.setThumb(new UMImage(this.activity, value.getShareImage()));
                new ShareAction(this.activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(this.activity).share();
            } else {
                this.activity.showToastImmediately("您的设备未安装QQ");
            }
            return true;
        } else if (url.startsWith("cp://connect")) {
            String qq = uri.getQueryParameter("qq");
            // A missing or empty qq parameter makes the link do nothing, though it is still
            // reported as handled.
            if (!TextUtils.isEmpty(qq)) {
                QqNavigator.connectCustomer(this.activity, qq, this.activity.loadingDialog2);
            }
            return true;
        } else {
            // Loading the URL here and returning true keeps ordinary links inside this WebView
            // instead of handing them elsewhere.
            webView.loadUrl(url);
            return true;
        }
    }
}
