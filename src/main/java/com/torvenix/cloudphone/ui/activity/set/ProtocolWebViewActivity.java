/*
 * Shows a help, policy or payment page in an embedded WebView. initData reads the url, title and
 * isBack extras from the launching Intent and, for pages other than the agreement and privacy
 * pages, registers a WeChat API object. initView then picks the header text by matching the url,
 * adds a channel statistics parameter, configures the WebView and loads the page. Back presses
 * walk the WebView history unless isBack was passed, and onDestroy tears the WebView down. The
 * share callbacks only show toasts.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.agentweb.LollipopFixedWebView;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.dialog.ConnectCustomerDialog;
import com.torvenix.cloudphone.util.AppUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_protocol_webview)
public class ProtocolWebViewActivity extends BamenMvpActivity implements UMShareListener {
    //用户协议
    public static final String URL_USER_AGREEMENT = "http://h5.example/help/userAgreement.html";
    //免责声明
    public static final String URL_DISCLAIMER = "http://h5.example/help/disclaimer.html";
    //授权协议
    public static final String URL_USER_AUTHORIZATION = "http://h5.example/help/userAuthorization.html";
    //隐私政策
    public static final String URL_USER_PRIVACY = "http://h5.example/help/userPrivacy.html";
    //奖励细则
    public static final String URL_REWARD_RULES = "";
    //使用帮助
    public static final String URL_HELP = "http://m.helpcenter.example/help/help.html";

    @BindView(R.id.webView)
    LollipopFixedWebView webView;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_connect_custom)
    TextView connectCustomTv;
    /**
     * Taken from the isBack extra; when true, back closes the screen instead of stepping through
     * page history.
     */
    private boolean backEnabled;
    /**
     * The "" default is replaced in initData by the title extra, which may be null; the "支付" check
     * uses equals on the literal, so a null title simply fails the check.
     */
    private String pageTitle = "";
    private String currentUrl;
    IWXAPI wxApi;




    /**
     * Builds a view intent for the alipays scheme and asks the package manager to resolve it; true
     * means some installed activity can handle that scheme.
     */
    public boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity goes away is dismissed first.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        // Teardown order: blank the page, drop its history, detach it from its parent, then
        // destroy it. Nulling the field leaves later code with no WebView reference.
        if (webView != null) {
            //将WebView从父控件中移除
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With isBack set, or with no earlier page in the WebView, back closes the activity;
        // otherwise it goes back one page.
        if (backEnabled || !webView.canGoBack()) {
            super.onBackPressed();
        } else {
            webView.goBack();
        }
    }

    /**
     * Share outcomes are only reported as toasts; onStart does nothing.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        toast("分享失败");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        toast("分享成功");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        toast("分享取消了");
    }

    ConnectCustomerDialog loadingDialog2;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // The switch matches the url before the statistics parameter is appended below, so the
        // bare url must equal a constant; it also needs initData to have set currentUrl, since
        // switching on a null String throws a NullPointerException.
        switch (currentUrl) {
            case URL_USER_AGREEMENT:
                titleTv.setText("用户协议");
                break;
            case URL_DISCLAIMER:
                titleTv.setText("免责声明");
                break;
            case URL_USER_AUTHORIZATION:
                titleTv.setText("授权协议");
                break;
            case URL_USER_PRIVACY:
                titleTv.setText("隐私政策");
                break;
            case URL_REWARD_RULES:
                titleTv.setText("奖励细则");
                break;
            // Only the help page reveals the contact-customer-service link.
            case URL_HELP:
                titleTv.setText("使用帮助");
                connectCustomTv.setVisibility(View.VISIBLE);
                break;
            default:
                titleTv.setText("");
                break;
        }

        //支付页面显示传入的标题，其余页面在url后追加统计参数
        if ("支付".equals(pageTitle)) {
            // For the payment page the passed title replaces whatever the switch set, and the
            // loading view is shown.
            titleTv.setText(pageTitle);
            findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
        } else {
            // For example a help url becomes that url followed by "?statisticsNo=" and the channel
            // code from AppUtils.
            currentUrl += "?statisticsNo=" + AppUtils.getChannelCode(this);
        }

        WebSettings webSettings = webView.getSettings();    //获取webSettings对象
        webSettings.setJavaScriptEnabled(true);             //JS
        webSettings.setAllowFileAccess(false);              //是否可以支持访问文件，默认true
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);               // 设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setSupportZoom(false);                  //设置缩放到不能缩放
        webSettings.setBuiltInZoomControls(false);          //隐藏放大缩小的按钮
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);          // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Page navigation events for this WebView go to ProtocolWebViewClient, which is given this
        // activity.
        webView.setWebViewClient(new ProtocolWebViewClient(this));
        //禁止长按时出现的操作弹窗
        webView.setOnLongClickListener(v -> true);


        if (currentUrl.startsWith("https://wx")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://www.referer.example");
            webView.loadUrl(currentUrl, extraHeaders);
        } else{
            webView.loadUrl(currentUrl);}

        // Tapping the contact text opens ConnectCustomerActivity.
        connectCustomTv.setOnClickListener(v -> startActivity(new Intent(ProtocolWebViewActivity.this, ConnectCustomerActivity.class)));


    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData(JumpParameter bundle) {
        // The three extras set the state that initView reads, so this must run before initView.
        currentUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        backEnabled = getIntent().getBooleanExtra("isBack", false);
        // The agreement and privacy pages skip WeChat setup, so wxApi stays null for them; any
        // other url creates and registers the API object.
        if (URL_USER_AGREEMENT.equals(currentUrl) || URL_USER_PRIVACY.equals(currentUrl)) {

        } else {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }


    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }


}
