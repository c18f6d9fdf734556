/*
 * Shows one order, fetched by the order number passed in the intent, and lets the user pay an
 * unpaid order. initData asks OrderDetailPresenter for the detail, and showOrderDetail fills the
 * views and keeps the result in orderDetail for the later steps. Tapping continue-pay opens the
 * order's pay URL and sets payStarted. When the activity resumes, a dialog asks whether payment
 * went through and has the presenter query the result. showPayResult then opens PaySuccessActivity
 * on a confirmed payment, or closes this screen after a failure message.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.OrderPayContract;
import com.torvenix.cloudphone.presenter.OrderDetailPresenter;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.dialog.CommonDialog;
import com.torvenix.cloudphone.data.cloudphone.OrderDetailInfo;
import com.torvenix.cloudphone.data.event.PayResultSuccessEvent;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.util.AmountUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import org.greenrobot.eventbus.EventBus;

import logging.core.api.LogFactory;
import logging.core.api.Logs;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_order_detail)
public class OrderDetailActivity1 extends BamenMvpActivity<OrderDetailPresenter> implements OrderPayContract.View2 {

    private Logs.Logger logger = LogFactory.getLogger(OrderDetailActivity1.class.getSimpleName());

    @BindView(R.id.tv_order_phoneNo)
    TextView orderPhoneNoTv;
    @BindView(R.id.tv_order_detail_no)
    TextView orderDetailNoTv;
    @BindView(R.id.tv_order_detail_name)
    TextView orderDetailNameTv;
    @BindView(R.id.tv_order_detail_create_time)
    TextView orderDetailCreateTimeTv;
    @BindView(R.id.tv_order_detail_pay_status)
    TextView orderDetailPayStatusTv;
    @BindView(R.id.tv_order_image)
    TextView orderImageTv;
    @BindView(R.id.tv_order_detail_pay_amount)
    TextView orderDetailPayAmountTv;
    @BindView(R.id.tv_continue_pay)
    TextView continuePayTv;
    @BindView(R.id.tv_order_phone_number)
    TextView numberTv;
    @BindView(R.id.tv_order_model)
    TextView orderModelTv;
    @BindView(R.id.ll_image)
    LinearLayout imageLl;
    @BindView(R.id.ll_devices_no)
    LinearLayout devicesNoLl;

    /**
     * Set when the pay page is launched and cleared on every onResume, so the confirmation dialog
     * appears only on the first return from that page.
     */
    private boolean payStarted;


    /**
     * Intent extra key under which callers pass the order number; an empty or missing value makes
     * initData call finish().
     */
    public static final String EXTRA_ORDER_NO = "order_no";

    /**
     * Last detail accepted by showOrderDetail; it stays null until a response with content
     * arrives, and the pay, dialog and result steps all read it.
     */
    private OrderDetailInfo orderDetail;

    @Override
    public void initData(JumpParameter savedInstanceState) {
        String orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        if (TextUtils.isEmpty(orderNo)) {
            finish();
        }
        presenter.loadOrderDetail(orderNo);
    }

    @Override
    public void initEvents() {
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap does not open two pay pages.
        RxView.clicks(continuePayTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (orderDetail == null || orderDetail.getContent() == null) {
                        showToastImmediately("获取订单详情失败");
                    } else {
                        payStarted = true;
                        Intent intent;
                        // Above API 23 the pay URL loads in ProtocolWebViewActivity with a title
                        // extra; on API 23 and below it goes out as an ACTION_VIEW intent, leaving
                        // the choice of app to the system.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            intent = new Intent(this, ProtocolWebViewActivity.class);
                            intent.putExtra("url", orderDetail.getContent().getPayUrl());
                            intent.putExtra("title", "支付");
                        } else {
                            intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(orderDetail.getContent().getPayUrl());
                            intent.setData(content_url);
                        }
                        startActivity(intent);
                    }

                });
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start and after other screens, so the flag, not the resume
        // itself, decides whether the dialog shows; resetting it afterwards stops the dialog from
        // reappearing.
        if (payStarted && orderDetail != null) {
            showPayConfirmDialog();
        }
        payStarted = false;
    }

    private void showPayConfirmDialog() {
        Dialog dialog = Dialogs.createDialogWithButtons(this,
                "温馨提示",
                "请确认本次交易支付状态！ ",
                "我没有支付",
                "已支付", new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int buttonPosition) {
                        // Position 3 shows a loading indicator and queries after a 1000 ms delay
                        // with showFailedMsg true; any other position queries at once with
                        // showFailedMsg false.
                        if (3 == buttonPosition) {
                            // 已支付
                            logger.info("套餐列表-sdk支付-sdk回调支付成功");
                            showLoading("查询订单中...");
                            runDelayed(() -> presenter.queryPayResult(orderDetail.getContent().getOrderNo(), true), 1000L);
                        } else {
                            // 未支付
                            presenter.queryPayResult(orderDetail.getContent().getOrderNo(), false);
                        }
                    }
                });
        // Not cancelable, so back or an outside touch cannot close it and the user has to pick one
        // of the two answers.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showOrderDetail(OrderDetailInfo orderDetailInfo) {
        // A missing body or content shows the network error toast and leaves orderDetail as it
        // was, so a later continue-pay tap reports the detail as unavailable.
        if (orderDetailInfo == null || orderDetailInfo.getContent() == null) {
            showToastImmediately(getString(R.string.network_err));
            return;
        }
        this.orderDetail = orderDetailInfo;
        orderDetailNoTv.setText(orderDetailInfo.getContent().getOrderNo());
        orderDetailNameTv.setText(orderDetailInfo.getContent().getOrderName());
        // The image and phone-number rows become visible only when their text is non-empty;
        // otherwise they keep the visibility set in the layout.
        if(!TextUtils.isEmpty(orderDetailInfo.getContent().getImageName())) {
            imageLl.setVisibility(View.VISIBLE);
            orderImageTv.setText(orderDetailInfo.getContent().getImageName());
        }
        orderModelTv.setText(orderDetailInfo.getContent().getBillingName());
        if (!TextUtils.isEmpty(orderDetailInfo.getContent().getPhoneNos())) {
            devicesNoLl.setVisibility(View.VISIBLE);
            orderPhoneNoTv.setText(orderDetailInfo.getContent().getPhoneNos());
        }
        // Appending "" turns the count into a String, so the CharSequence overload of setText is
        // used.
        numberTv.setText(orderDetailInfo.getContent().getNum() + "");
        orderDetailCreateTimeTv.setText(orderDetailInfo.getContent().getCreateTime());
        orderDetailPayStatusTv.setText("订单状态：" + orderDetailInfo.getContent().getPayStatusName());
        // The stored amount is passed through AmountUtils.divide with 100.0 before display;
        // showPayResult uses the same call for the cost extra.
        orderDetailPayAmountTv.setText("" + AmountUtils.divide(100.0, orderDetailInfo.getContent().getAmount()));
        // Continue-pay keeps its layout visibility unless the pay status is below 1.
        if (orderDetailInfo.getContent().getPayStatus() < 1) {
            continuePayTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPayResult(PayResultBean resultBean, boolean showFailedMsg) {
        dismissLoading();
        if (null != resultBean && resultBean.getStatus() == 1) {
            if (resultBean.getContent().getPayStatus() == 1) {
                logger.info("订单列表-继续支付-服务器回调查询支付成功");
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("orderNo", resultBean.getContent().getOrderNo());
                intent.putExtra("cost", AmountUtils.divide(100.0, orderDetail.getContent().getAmount()));
                // 续费标志
                boolean isRenewal = false;
                if (orderDetail.getContent().getOrderType() == 1) {
                    isRenewal = true;
                }
                intent.putExtra("isReNewal", isRenewal);
                startActivity(intent);
                finish();
                return;
            }
        }
        // Any other outcome acts only when showFailedMsg is true: it toasts, posts
        // PayResultSuccessEvent and finishes; with false the screen stays open, with the loading
        // indicator already dismissed above.
        if (showFailedMsg) {
            logger.info("订单列表-继续支付-服务器回调查询支付有误");
            showToastImmediately(getString(R.string.query_order_failed));
            EventBus.getDefault().post(new PayResultSuccessEvent());
            finish();
        }
    }
}
