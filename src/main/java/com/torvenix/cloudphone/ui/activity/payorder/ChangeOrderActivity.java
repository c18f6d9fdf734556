/*
 * Lets the user pay to change one cloud phone's plan. initData resolves the phone and target plan
 * from the intent and requests pay channels. initViews shows the current and new plans and wires
 * single-choice channel selection plus a throttled pay button that submits the change order.
 * showChangeOrder opens the pay URL and sets a flag that the next onResume turns into a confirm
 * dialog. That dialog's choice triggers a pay-result query, and showPayResult then opens the
 * success screen or returns home.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.ChangeOrderContract;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.presenter.CloudPhoneRechargePresenter;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PreChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.event.PayResultSuccessEvent;
import com.torvenix.cloudphone.data.pay.PayChannelBean;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.util.AmountUtils;
import com.torvenix.cloudphone.util.AppUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import com.jakewharton.rxbinding2.view.RxView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Layout(R.layout.activity_change_order_detail)
@DarkStatusBarTheme(true)
public class ChangeOrderActivity extends BamenMvpActivity<CloudPhoneRechargePresenter> implements ChangeOrderContract.View2 {

    @BindView(R.id.rv_pay_channel)
    RecyclerView rvPayChannelRecyclerView;
    @BindView(R.id.tv_upload)
    TextView payTextView;
    @BindView(R.id.iv_old)
    ImageView ivOld;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.tv_old)
    TextView tvOld;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_amount1)
    TextView tvAmount1;

    private BaseQuickAdapter<PayChannelBean, BaseViewHolder> payChannelAdapter;
    private List<PayChannelBean> payChannels;
    /**
     * Stays null until the user taps a channel; while it is null the pay button only shows a
     * toast.
     */
    PayChannelBean selectedPayChannel;

    private ChangeOrderInfo changeOrderInfo;
    /**
     * Set when the payment page is opened and consumed by the next onResume, which is how a return
     * from payment is detected.
     */
    private boolean shouldShowPayDialog = false;

    private CloudPhoneInfo.ContentBean phoneBean;
    private CloudPhoneRechargeInfo.ContentBean rechargeInfo;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * phoneBean and rechargeInfo are read without null checks, so initData must have set them
     * before this runs.
     */
    @Override
    public void initViews() {
        // 当前配置
        Glide.with(this).load(phoneBean.getBillingIcon()).into(ivOld);
        // Shows the name of the first recharge plan whose spec level matches the phone's current
        // level; with no match tvOld keeps its layout text.
        for (CloudPhoneRechargeInfo.ContentBean rechargeBean : AppState.rechargeInfoList) {
            if (phoneBean.getSpec().getLevel() == rechargeBean.getPhoneSpec().getLevel()) {
                tvOld.setText(rechargeBean.getName() + " 1台");
                break;
            }
        }

        // 变更后的配置
        Glide.with(this).load(rechargeInfo.getIcon()).into(ivNew);
        tvNew.setText(rechargeInfo.getName() + " 1台");

        rvPayChannelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        payChannels = new ArrayList<>();
        payChannelAdapter = new PayChannelAdapter(this, R.layout.item_pay_channel, payChannels);
        // Single choice: the tapped row is checked and remembered, every other row is unchecked,
        // and the whole list is redrawn.
        payChannelAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (position == i) { //当前选中的改变状态
                    ((PayChannelBean) adapter.getData().get(i)).setChecked(true);
                    selectedPayChannel = (PayChannelBean) adapter.getData().get(i);
                } else { //其他的改为未选中
                    ((PayChannelBean) adapter.getData().get(i)).setChecked(false);
                }
            }
            payChannelAdapter.notifyDataSetChanged();
        });
        rvPayChannelRecyclerView.setAdapter(payChannelAdapter);
        // throttleFirst passes the first click and drops further clicks within one second, so a
        // quick double tap sends one order.
        RxView.clicks(payTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (selectedPayChannel == null) {
                showToastImmediately("请选择支付方式");
            } else {
                // The pay type is "wechat" when the channel's button name contains the WeChat
                // label and "alipay" for any other channel; the plan id is sent as a string.
                presenter.submitChangeOrder(phoneBean.getCloudPhoneId(), rechargeInfo.getId() + "", selectedPayChannel.getPayButtonName().contains("微信") ? "wechat" : "alipay");
            }
        });

    }

    @Override
    public void initData(JumpParameter data) {
        // The amount extra defaults to 0 when absent.
        phoneBean = getIntent().getParcelableExtra("contentBean");
        String reChargeInfo = getIntent().getStringExtra("reChargeInfo");
        int amount = getIntent().getIntExtra("amount", 0);
        if (!TextUtils.isEmpty(reChargeInfo)) {
            // The plan is matched by exact name; an empty or unknown name leaves rechargeInfo
            // null.
            for (CloudPhoneRechargeInfo.ContentBean contentBean : AppState.rechargeInfoList) {
                if (reChargeInfo.equals(contentBean.getName())) {
                    rechargeInfo = contentBean;
                    break;
                }
            }
        }

        if (phoneBean == null || rechargeInfo == null) {
            // finish() does not return from this method, so the pay-channel request below still
            // runs for a closing screen.
            finish();
        }

        Map<String, Object> params = new HashMap<>(8);
        // appId is the Integer 1 when appType is 1 and the String "1" otherwise.
        params.put("appId", AppState.appType == 1 ? 1 : "1");
        params.put("type", "wap");
        presenter.loadPayChannels(params);

        double p = AmountUtils.toYuan(100.00, amount);
        tvAmount.setText("¥" + p);
        tvAmount1.setText("¥" + p);

    }

    @Override
    public CloudPhoneRechargePresenter createPresenter() {
        return new CloudPhoneRechargePresenter();
    }

    /**
     * These load, error and view callbacks are empty; loading is shown and dismissed only around
     * the pay-result query.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showRechargeInfo(CloudPhoneRechargeInfo info) {

    }

    @Override
    public void showPurchaseInfo(PurchaseSystemInfo info) {

    }

    @Override
    public void showPreChangeOrder(DataObject<PreChangeOrderInfo> preChangeOrderInfo, int action) {

    }

    @Override
    public void showChangeOrder(DataObject<ChangeOrderInfo> changeOrderInfo) {
        // A missing response gives a retry toast, status 1 with content opens payment, and
        // anything else shows the server's message.
        if (changeOrderInfo == null) {
            showToastImmediately("下单失败，请重试");
        } else if (changeOrderInfo.getStatus() == 1 && changeOrderInfo.getContent() != null) {
            // 打开支付页面
            this.changeOrderInfo = changeOrderInfo.getContent();
            shouldShowPayDialog = true;
            Intent intent;
            // Above Android 6.0 the pay URL loads in the in-app web view; on 6.0 and below it goes
            // to whichever app handles ACTION_VIEW for that URL.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                intent = new Intent(this, ProtocolWebViewActivity.class);
                intent.putExtra("url", this.changeOrderInfo.getPayUrl());
                intent.putExtra("title", "支付");
            } else {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(this.changeOrderInfo.getPayUrl()));
            }
            startActivity(intent);
        } else {
            showToastImmediately(changeOrderInfo.getMsg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从支付页返回时确认支付状态
        if (shouldShowPayDialog && changeOrderInfo != null) {
            showPayConfirmDialog();
        }
        shouldShowPayDialog = false;

    }

    @Override
    public void showSdkPayOrder(SdkPayOrderBean info) {

    }

    @Override
    public void showFreeTrialResult(DataObject info) {

    }

    @Override
    public void showPayChannels(DataObject<List<PayChannelBean>> payChannelBeans) {
        if (payChannelBeans == null) {
            showToastImmediately(getString(R.string.network_err));
        } else if (payChannelBeans.getStatus() != 1) {
            showToastImmediately(payChannelBeans.getMsg());
        } else {
            // Moves a WeChat channel to the front by swapping it with index 0. With several, the
            // last one wins: [A, W1, W2] becomes [W1, A, W2], then [W2, A, W1].
            if (payChannelBeans.getContent().size() > 0) {
                // 微信置顶
                for (int i = 0; i < payChannelBeans.getContent().size(); i++) {
                    if (i == 0) {
                        continue;
                    }
                    if (payChannelBeans.getContent().get(i).getPayButtonName().contains("微信")) {
                        Collections.swap(payChannelBeans.getContent(), 0, i);
                    }
                }
                // The first channel is shown checked, but selectedPayChannel stays null until a
                // row is tapped.
                payChannelBeans.getContent().get(0).setChecked(true);

            }
            payChannels = payChannelBeans.getContent();
            payChannelAdapter.setNewData(payChannels);
        }
    }

    @Override
    public void showPayResult(PayResultBean info, boolean isQueryOrder) {
        dismissLoading();
        // Success needs a response, status 1 and pay status 1. PaySuccessActivity then receives
        // the order number, the cost only when an order is known, and isReNewal false.
        if (info != null && info.getStatus() == 1 && info.getContent().getPayStatus() == 1) {
            Intent intent = new Intent(ChangeOrderActivity.this, PaySuccessActivity.class);
            intent.putExtra("orderNo", info.getContent().getOrderNo());
            if (changeOrderInfo != null)
                intent.putExtra("cost", AmountUtils.toYuan(100.00, changeOrderInfo.getAmount()));
            intent.putExtra("isReNewal", false);
            startActivity(intent);
            finish();
        } else {
            // An unpaid result acts only for the delayed query: it sets needRefresh, notifies a
            // HomeActivity already in the stack or starts one, and closes.
            if (isQueryOrder) {
                showToastImmediately(getString(R.string.query_order_failed));
                AppState.needRefresh = true;
                if (AppUtils.isActivityInStack(HomeActivity.class.getName())) {
                    EventBus.getDefault().post(new PayResultSuccessEvent());
                } else {
                    startActivity(new Intent(this, HomeActivity.class));
                }
                finish();
            }
        }
    }

    private void showPayConfirmDialog() {
        // Not cancelable, so one of the two buttons must be chosen; onResume calls this only when
        // changeOrderInfo is set.
        Dialog dialog = Dialogs.createDialogWithButtons(
                ChangeOrderActivity.this,
                "温馨提示",
                "请确认本次交易支付状态！ ",
                "我没有支付",
                "已支付",
                (commonDialog, btnId) -> {
                    // 已支付：延迟查询订单
                    if (3 == btnId) {
                        // Queries after 1000 ms with isQueryOrder true, so an unpaid result is
                        // treated as final and the screen leaves for home.
                        showLoading("查询订单中...");
                        ChangeOrderActivity.this.runDelayed(() -> {
                            presenter.queryPayResult(changeOrderInfo.getOrderNo(), true);
                        }, 1000);
                    } else {
                        // Queries at once with isQueryOrder false; an unpaid result then only
                        // dismisses loading and the screen stays open.
                        presenter.queryPayResult(changeOrderInfo.getOrderNo(), false);
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }
}
