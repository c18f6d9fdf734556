package com.torvenix.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Stand-in for AgentWeb's LollipopFixedWebView: a plain WebView. */
public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
