/*
 * Shows the customer-contact screen, which has three tappable rows and no presenter, data loading
 * or event-bus use. onClick first drops rapid repeat taps through ClickUtils. It then opens a QQ
 * group card, starts a QQ customer chat through QqNavigator, or loads the help page in
 * ProtocolWebViewActivity.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.dialog.ConnectCustomerDialog;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.QqNavigator;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

@Layout(R.layout.activity_connect_customer)
@DarkStatusBarTheme(true)
public class ConnectCustomerActivity extends BamenMvpActivity {

    /**
     * Passed to QqNavigator.connectCustomer, and dismissed in onDestroy when it is showing.
     */
    private ConnectCustomerDialog customerDialog;

    @OnClick({R.id.ll_qq_group, R.id.ll_qq_custem_service, R.id.tv_user_help})
    public void onClick(View view) {
        // A tap that ClickUtils reports as a fast repeat is ignored entirely, on top of the
        // debouncing done by the row listeners.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_qq_group:
                QqNavigator.openQqCard(this, "987654321");
                break;
            case R.id.ll_qq_custem_service:
                QqNavigator.connectCustomer(this, "123456789", customerDialog);
                break;
            case R.id.tv_user_help:
                // The help page address is passed to the web view activity under the "url" extra
                // key.
                Intent intent = new Intent(context, ProtocolWebViewActivity.class);
                intent.putExtra("url", "http://m.example/help/help.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before super.onDestroy keeps its window from outliving the
        // activity.
        if (customerDialog != null && customerDialog.isShowing()) {
            customerDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initData(JumpParameter intentExtra) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter, so null is returned.
        return null;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onError(Throwable err) {

    }
}
