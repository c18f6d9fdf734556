/*
 * Shows the number, name, billing name and creation time of one free order, taken from the intent
 * extras that FreeOrderActivity sets. initData copies the extras into fields and initView writes
 * them into the bound TextViews, so the screen needs no presenter and makes no network call.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_free_order_detail)
public class FreeOrderDetailActivity extends BamenMvpActivity {
    @BindView(R.id.tv_order_detail_no)
    TextView orderDetailNoTv;//订单编号
    @BindView(R.id.tv_order_detail_name)
    TextView orderDetailNameTv;//订单名称
    @BindView(R.id.tv_order_model)
    TextView orderModelTv;//云机型号
    @BindView(R.id.tv_order_detail_create_time)
    TextView orderDetailCreateTimeTv;//创建时间

    /**
     * getStringExtra returns null for a missing key, which replaces these empty defaults;
     * TextView.setText then shows empty text.
     */
    String orderNo = "";
    String orderName = "";
    String billingName = "";
    String createTime = "";

    @Override
    public void initData(JumpParameter bundle) {
        orderNo = getIntent().getStringExtra("orderNo");
        orderName = getIntent().getStringExtra("orderName");
        billingName = getIntent().getStringExtra("billingName");
        createTime = getIntent().getStringExtra("createTime");
    }

    @Override
    public void initView() {
        orderDetailNoTv.setText(orderNo);
        orderDetailNameTv.setText(orderName);
        orderModelTv.setText(billingName);
        orderDetailCreateTimeTv.setText(createTime);
    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * No presenter is returned because the screen issues no requests.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
