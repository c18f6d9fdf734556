/*
 * Confirms a completed purchase or renewal using the intent extras set by OrderDetailActivity1.
 * Opening it marks AppState.payResultSuccess and posts PayResultSuccessEvent. Finishing it first
 * starts HomeActivity when that activity is not in the stack.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.event.PayResultSuccessEvent;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.util.AppUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import org.greenrobot.eventbus.EventBus;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_pay_success)
public class PaySuccessActivity extends BamenMvpActivity {

    @BindView(R.id.tv_order_number)
    TextView orderNumberTv;
    @BindView(R.id.tv_order_cost)
    TextView orderCostTv;
    @BindView(R.id.tv_describe)
    TextView describeTv;

    @Override
    public void initData(JumpParameter savedInstanceState) {
        // The flag and the event are set on every entry, before any view is filled.
        AppState.payResultSuccess = true;
        EventBus.getDefault().post(new PayResultSuccessEvent());
        boolean isRenewal = getIntent().getBooleanExtra("isReNewal", false);
        String describe = isRenewal ? "续费完成" : "购买完成";
        describeTv.setText(describe);
        orderNumberTv.setText(getIntent().getStringExtra("orderNo"));
        // A missing cost extra falls back to 0, which shows as "￥ 0.0".
        double orderCost = getIntent().getDoubleExtra("cost", 0);
        orderCostTv.setText("￥ " + orderCost);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void finish() {
        // Without this, leaving this screen would leave no home screen beneath it whenever
        // HomeActivity had already been closed.
        if (!AppUtils.isActivityInStack(HomeActivity.class.getName())) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }

        super.finish();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public boolean usesEventBus() {
        return false;
    }
}
