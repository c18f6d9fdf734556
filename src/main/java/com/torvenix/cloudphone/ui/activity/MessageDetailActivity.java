/*
 * Shows a single message's text: initData copies the intent's message string extra into the bound
 * text view. It has no presenter and no event bus, and its lifecycle hooks are empty.
 */
package com.torvenix.cloudphone.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_message_detail)
public class MessageDetailActivity extends BamenMvpActivity {
    @BindView(R.id.tv_message)
    TextView messageTextView;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageStop() {

    }

    @Override
    public void initView() {

    }

    @Override
    public com.torvenix.cloudphone.base.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(com.kongzue.baseframework.util.JumpParameter savedInstanceState) {
        // With no message extra, getStringExtra yields null, and setText with null leaves the view
        // showing empty text.
        String message = getIntent().getStringExtra("message");
        messageTextView.setText(message);
    }


    @Override
    public void onError(Throwable throwable) {
    }
}
