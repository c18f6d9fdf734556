/*
 * Screen for buying new cloud phones or renewing existing ones. It picks a plan and a billing
 * cycle, prices the order, submits it and confirms the payment. initData reads the intent extras
 * and calls loadPlans. The presenter then answers through showRechargeInfo, showPayChannels and
 * showPurchaseInfo, which refill the lists the adapters built in initView are bound to. The pay
 * button leads to freeTrial or submitSdkPay. showSdkPayOrder then opens a pay dialog or page, and
 * on return onResume asks the user about the payment status. That triggers queryPayResult, which
 * ends in showPayResult. initView depends on isRenewal and the list objects that initData creates.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.ChangeOrderContract;
import com.torvenix.cloudphone.presenter.CloudPhoneRechargePresenter;
import com.torvenix.cloudphone.dialog.PayCodeDialog;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PreChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.event.PayResultSuccessEvent;
import com.torvenix.cloudphone.data.pay.PayChannelBean;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.ui.adapter.ImageListAdapter;
import com.torvenix.cloudphone.ui.adapter.PackageListAdapter;
import com.torvenix.cloudphone.ui.adapter.SystemListAdapter;
import com.torvenix.cloudphone.util.AmountUtils;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.QqNavigator;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import logging.core.api.LogFactory;
import logging.core.api.Logs;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Activity bound to the purchase layout; it implements the presenter's view callbacks, so every
 * show* method runs in response to a presenter request started here.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_buy_devices1)
public class PurchaseCloudPhoneActivity1 extends BamenMvpActivity<CloudPhoneRechargePresenter> implements ChangeOrderContract.View2 {

    @BindView(R.id.recyclerView_system)
    RecyclerView mSystemRecyclerView;
    @BindView(R.id.recyclerview_model_level)
    RecyclerView modelRecyclerView;
    @BindView(R.id.recyclerview_cycle)
    RecyclerView mCycleRecyclerView;
    @BindView(R.id.smartRefreshLayout_buy)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.ll_system)
    LinearLayout systemLl;
    @BindView(R.id.ll_model)
    LinearLayout modelLl;
    /**
     * Hidden until showRechargeInfo receives a non-empty plan list.
     */
    @BindView(R.id.ll_notify)
    LinearLayout notofyLl;
    @BindView(R.id.iv_expand_arrow)
    ImageView expandArrowIv;
    @BindView(R.id.tv_expand_title)
    TextView expandTitleTv;

    @BindView(R.id.tv_number)
    TextView numberTextView;
    @BindView(R.id.ll_num)
    LinearLayout costNumLinearLayout;
    @BindView(R.id.tv_devices_count)
    TextView devicesCountTv;
    @BindView(R.id.tv_cost)
    TextView costTextView;
    @BindView(R.id.tv_buy_number)
    TextView buyNumberTv;
    @BindView(R.id.textview_pay)
    TextView payTextView;//立即购买/支付
    @BindView(R.id.ll_expand)
    LinearLayout expandLl;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_title_1)
    TextView titleTextView1;// 续费
    @BindView(R.id.cb_qrcode)
    CheckBox cbQrcode;
    @BindView(R.id.rv_pay_channel)
    RecyclerView rvPayChannelRecyclerView;

    /**
     * The three adapters wrap the lists below, so those lists are refilled in place with clear and
     * addAll rather than reassigned, or the adapters would keep showing stale data.
     */
    PackageListAdapter packageListAdapter;
    ImageListAdapter imageListAdapter;
    SystemListAdapter systemListAdapter;
    List<PurchaseSystemInfo.ContentBean> systemList;
    List<CloudPhoneRechargeInfo.ContentBean> rechargeContentList;
    /**
     * Cycles of the currently selected plan template; packageListAdapter positions index into this
     * list.
     */
    List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> billingCycleList;

    private boolean isExpand;//是否展开更多套餐
    private boolean isRenewal;//是否是续费
    /**
     * Matched against ContentBean ids in showRechargeInfo to keep only the plan being renewed;
     * defaults to 0 when the extra is missing.
     */
    private int renewalCycleId;//续费套餐id
    /**
     * Comma-separated phone ids: the first id selects the plans to load, the number of ids
     * multiplies the price, and the whole string goes to submitSdkPay.
     */
    private String renewalPhoneIds;
    /**
     * Copies per-cycle counts stored in packageListAdapter; updatePriceInfo reads it back from the
     * adapter.
     */
    private int buyCount = 1;
    /**
     * Set by updatePriceInfo: 1 for a free plan, otherwise the selected cycle's remaining stock;
     * iv_add stops at it and a value of 0 blocks purchase.
     */
    private int remainingCloudPhoneNum = 0;//可购买数量
    /**
     * Last order accepted by the server; its orderNo is used by the status dialog and its amount
     * by showPayResult.
     */
    SdkPayOrderBean sdkPayOrder;
    /**
     * Assigned only when the user taps a channel row; the pay button refuses to continue while it
     * is null.
     */
    PayChannelBean selectedPayChannel;
    private List<PayChannelBean> payChannelList;// 支付渠道列表
    private BaseQuickAdapter<PayChannelBean, BaseViewHolder> payChannelAdapter;//支付渠道适配器
    /**
     * Set true only just before leaving for a payment page; onResume clears it after checking.
     */
    private boolean orderResult;//已跳转支付页面，返回时确认支付状态
    /**
     * Only created for the QR-style channel in showSdkPayOrder; dismissed in onDestroy.
     */
    private PayCodeDialog payWebDialog;

    private Logs.Logger logger = LogFactory.getLogger(PurchaseCloudPhoneActivity1.class.getSimpleName());

    /**
     * Returns the template's own list, so callers copy it into billingCycleList with addAll
     * instead of sharing it.
     */
    private List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> getBillingCycles(int position) {
        return rechargeContentList.get(position).getBillingCycleList();
    }

    /**
     * Requests plans and pay channels together. For a renewal, only the first phone id is sent:
     * "12,34" and "12" both load plans for 12. A new purchase sends 0. Integer.parseInt throws
     * NumberFormatException when that first id is not numeric.
     */
    private void loadPlans() {
        if (isRenewal) {
            int renewalPhoneId;
            if (renewalPhoneIds.contains(",")) {
                renewalPhoneId = Integer.parseInt(renewalPhoneIds.split(",")[0]);
            } else {
                renewalPhoneId = Integer.parseInt(renewalPhoneIds);
            }
            presenter.loadRechargeInfo(renewalPhoneId);
        } else {
            presenter.loadRechargeInfo(0);
        }

        Map<String, Object> requestMap = new HashMap<>(8);
        // appId is sent as an Integer 1 when AppState.appType is 1 and as the String "1"
        // otherwise.
        requestMap.put("appId", AppState.appType == 1 ? Integer.valueOf(1) : "1");
        requestMap.put("type", "wap");
        presenter.loadPayChannels(requestMap);
    }

    /**
     * Asked after returning from a payment page. When the callback gets which == 3, it logs
     * success, shows loading and queries the order 1000 ms later with userInit true. Any other
     * button queries at once with userInit false, so a failed result is then ignored silently by
     * showPayResult.
     */
    private void showPayStatusDialog() {
        Dialog dialog = Dialogs.createDialogWithButtons(this, "温馨提示",
                "请确认本次交易支付状态！ ", "我没有支付", "已支付", (dialogInterface, which) -> {
                    if (3 == which) {
                        logger.info("套餐列表-sdk支付-sdk回调支付成功");
                        showLoading("查询订单中...");
                        runDelayed(() -> {
                            presenter.queryPayResult(sdkPayOrder.content.orderNo, true);
                        }, 1000L);
                    } else {
                        presenter.queryPayResult(sdkPayOrder.content.orderNo, false);
                    }
                });
        // Not cancelable, so the user must pick one of the two buttons and a query always follows.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Recomputes the count, price, stock limit and button label from the current template, cycle
     * and count. Example: discount price 9.9, buyCount 2, renewal ids "5,7,9" (phoneNum 3) passes
     * 9.9 and a quantity of 6 to AmountUtils.calculatePrice. Returns early, leaving the old text,
     * if the template has no cycles or the selected cycle is null.
     */
    private void updatePriceInfo() {
        buyCount = packageListAdapter.getCycleCount();
        numberTextView.setText("" + buyCount);

        int phoneNum = 1;
        // phoneNum stays 1 for new purchases and for a renewal of a single id.
        if (isRenewal) {
            if (renewalPhoneIds.contains(",")) {
                phoneNum = renewalPhoneIds.split(",").length;
            }
            devicesCountTv.setVisibility(View.VISIBLE);
            devicesCountTv.setText("(共" + phoneNum + "台设备)");
        }

        List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> cycles = rechargeContentList.get(imageListAdapter.getSelectedPosition()).getBillingCycleList();
        if (cycles == null || cycles.size() == 0) {
            return;
        }
        CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean billingCycleListBean = cycles.get(packageListAdapter.getSelectedPosition());
        if (billingCycleListBean == null) {
            return;
        }

        // Pricing rule: with no activity or a non-joined activity the discount price is used, and
        // a non-joined activity also toasts its remark; a joined activity uses the activity price.
        if (billingCycleListBean.getActivity() == null) {
            double price = AmountUtils.calculatePrice(billingCycleListBean.getDiscountPriceYuan(), buyCount * phoneNum);
            costTextView.setText(price + "元");
        } else if (billingCycleListBean.getActivity().isJoinFlag()) {
            double price = AmountUtils.calculatePrice(billingCycleListBean.getActivity().getPriceYuan(), buyCount * phoneNum);
            costTextView.setText(price + "元");
        } else {
            double price = AmountUtils.calculatePrice(billingCycleListBean.getDiscountPriceYuan(), buyCount * phoneNum);
            costTextView.setText(price + "元");
            toast(billingCycleListBean.getActivity().getRemark());
        }

        // A zero discount price marks a free trial: it overrides the price text with 0元, caps the
        // quantity at 1 and relabels the button; this runs after the price branch so it wins.
        if (billingCycleListBean.getDiscountPrice() == 0) {
            remainingCloudPhoneNum = 1;
            buyNumberTv.setText("单次最多领取1台");
            costTextView.setText("0元");
            payTextView.setText("立即体验");
        } else {
            remainingCloudPhoneNum = billingCycleListBean.getRemainCloudPhoneNum();
            buyNumberTv.setText("单次限购" + remainingCloudPhoneNum + "台");
            payTextView.setText("立即支付");
        }
    }

    @Override
    public void onLoading() {
        showLoading("正在加载中...");
    }

    /**
     * A renewal hides the system picker and the quantity row, because the quantity is fixed by the
     * renewal ids.
     */
    @Override
    public void initView() {
        if (isRenewal) {
            systemLl.setVisibility(View.GONE);
            costNumLinearLayout.setVisibility(View.GONE);
            titleTextView.setText("续费");
            titleTextView1.setText("设备续费");
        }

        //设置系统列表布局
        mSystemRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        //设置云手机套餐列表梯度布局
        modelRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        //设置云手机套餐列表显示布局
        mCycleRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 设置系统列表选中状态
        systemListAdapter = new SystemListAdapter(systemList);
        // Only changes the highlighted system; nothing is reloaded or repriced.
        systemListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (systemListAdapter.getSelectedPosition() != position) {
                systemListAdapter.setSelectedPosition(position);
            }
        });
        mSystemRecyclerView.setAdapter(systemListAdapter);

        // 设置云手机模板列表
        imageListAdapter = new ImageListAdapter(rechargeContentList);
        // Switching template refills the cycle list with the new template's cycles, resets the
        // cycle selection to 0, clears stored per-cycle counts and reprices; tapping the current
        // template does nothing.
        imageListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (imageListAdapter.getSelectedPosition() != position) {
                imageListAdapter.setSelectedPosition(position);
                imageListAdapter.notifyDataSetChanged();
                billingCycleList.clear();
                isExpand = false;
                billingCycleList.addAll(getBillingCycles(position));
                packageListAdapter.setSelectedPosition(0);
                packageListAdapter.notifyDataSetChanged();
                packageListAdapter.clearCycleCounts();
                updatePriceInfo();
            }
        });
        modelRecyclerView.setAdapter(imageListAdapter);

        // 设置套餐列表
        packageListAdapter = new PackageListAdapter(billingCycleList);
        // Switching cycle reprices using the count stored for that cycle in the adapter.
        packageListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (packageListAdapter.getSelectedPosition() != position) {
                packageListAdapter.setSelectedPosition(position);
                packageListAdapter.notifyDataSetChanged();
                updatePriceInfo();
            }
        });
        mCycleRecyclerView.setAdapter(packageListAdapter);

        //设置刷新
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!isRenewal) {
                imageListAdapter.setSelectedPosition(0);
                systemListAdapter.setSelectedPosition(0);
                packageListAdapter.clearCycleCounts();
                presenter.loadPurchaseInfo();
            }
            packageListAdapter.setSelectedPosition(0);
            loadPlans();
        });

        // 支付方式初始化
        rvPayChannelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        payChannelList = new ArrayList<>();
        payChannelAdapter = new PayChannelAdapter(this, R.layout.item_pay_channel, payChannelList);
        // Keeps exactly one channel checked and records it as selectedPayChannel.
        payChannelAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (position == i) {
                    ((PayChannelBean) adapter.getData().get(i)).setChecked(true);
                    selectedPayChannel = (PayChannelBean) adapter.getData().get(i);
                } else {
                    ((PayChannelBean) adapter.getData().get(i)).setChecked(false);
                }
            }
            payChannelAdapter.notifyDataSetChanged();
        });
        rvPayChannelRecyclerView.setAdapter(payChannelAdapter);

        // throttleFirst drops taps within one second of a handled tap. Checks run in order: plans
        // loaded, channel chosen, free plan, then renewal or purchase. Because the channel check
        // comes first, a free plan also needs a chosen channel. A channel name containing 微信 maps
        // to "wechat"; any other name maps to "alipay".
        RxView.clicks(payTextView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(unit -> {
            if (rechargeContentList.size() == 0) {
                toast("请刷新套餐列表");
                return;
            }

            if (selectedPayChannel == null) {
                toast("请选择支付方式");
                return;
            }

            CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean billingCycleListBean = rechargeContentList.get(imageListAdapter.getSelectedPosition())
                    .getBillingCycleList()
                    .get(packageListAdapter.getSelectedPosition());
            if (billingCycleListBean.getDiscountPrice() == 0) {
                //零元体验
                presenter.freeTrial(billingCycleListBean.getId());
                return;
            }

            if (isRenewal) {
                showLoading("正在下单...");
                logger.info("套餐列表-续费-立即支付");
                // A renewal always orders a quantity of 1 with the full id string; the price
                // multiplier shown comes from the id count.
                presenter.submitSdkPay(selectedPayChannel.getPayButtonName().contains("微信")
                                ? "wechat" : "alipay",
                        billingCycleListBean.getId(), 1, renewalPhoneIds
                );
            } else {
                // Only new purchases check stock; remainingCloudPhoneNum is refreshed by
                // updatePriceInfo.
                if (remainingCloudPhoneNum == 0) {
                    toast("设备库存不足");
                    return;
                }

                showLoading("正在下单...");
                logger.info("套餐列表-购买设备-立即支付");
                presenter.submitSdkPay(selectedPayChannel.getPayButtonName().contains("微信")
                                ? "wechat" : "alipay",
                        billingCycleListBean.getId(), buyCount, "");
            }
        });
    }

    @Override
    public void showPayChannels(DataObject<List<PayChannelBean>> t) {
        if (t == null) {
            toast(getString(R.string.network_err));
            return;
        }
        if (t.getStatus() != 1) {
            toast(t.getMsg());
            return;
        }
        if (t.getContent().size() > 0) {
            for (int i = 0; i < t.getContent().size(); i++) {
                if (i != 0 && t.getContent().get(i).getPayButtonName().contains("微信")) {
                    Collections.swap(t.getContent(), 0, i);
                }
            }
            t.getContent().get(0).setChecked(true);
        }
        // The adapter's data is replaced with the server list, so later clicks mutate these beans.
        payChannelList = t.getContent();
        payChannelAdapter.setNewData(payChannelList);
    }

    @OnClick({R.id.iv_add, R.id.iv_sub, R.id.ll_expand, R.id.tv_connect_custom})
    public void onClick(View view) {
        // iv_add and iv_sub move buyCount between 1 and remainingCloudPhoneNum, e.g. with a stock
        // of 3 the count goes 1, 2, 3 and stops. putCycleCount stores it before updatePriceInfo
        // reads it back. Both buttons are ignored until plans have loaded.
        switch (view.getId()) {
            case R.id.iv_add:
                if (rechargeContentList.size() > 0) {
                    if (buyCount >= remainingCloudPhoneNum) {
                        return;
                    }
                    buyCount++;
                    numberTextView.setText("" + buyCount);
                    packageListAdapter.putCycleCount(buyCount);
                    updatePriceInfo();
                }
                break;

            case R.id.iv_sub:
                if (rechargeContentList.size() > 0) {
                    if (buyCount <= 1) {
                        return;
                    }
                    buyCount--;
                    numberTextView.setText("" + buyCount);
                    packageListAdapter.putCycleCount(buyCount);
                    updatePriceInfo();
                }
                break;

            // Fast repeated taps are dropped; otherwise it toggles isExpand and refills the cycle
            // list from the selected template.
            case R.id.ll_expand:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                isExpand = !isExpand;
                billingCycleList.clear();
                billingCycleList.addAll(getBillingCycles(imageListAdapter.getSelectedPosition()));
                packageListAdapter.notifyDataSetChanged();
                break;

            // Opens a QQ contact card through QqNavigator with the fixed key below.
            case R.id.tv_connect_custom:
                String key = "123456789";
                QqNavigator.openQqCard(this, key);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-visible dialog before the window goes away prevents a leaked window.
        if (payWebDialog != null) {
            if (payWebDialog.isShowing()) {
                payWebDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the status dialog only on the first resume after a payment page was opened; the
        // flag is cleared on every resume so later resumes do not ask again.
        if (orderResult && sdkPayOrder != null) {
            showPayStatusDialog();
        }
        orderResult = false;
    }

    @Override
    public void onRetry() {
        dismissLoading();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public CloudPhoneRechargePresenter createPresenter() {
        return new CloudPhoneRechargePresenter();
    }

    @Override
    public void initData(JumpParameter savedInstanceState) {
        isRenewal = getIntent().getBooleanExtra("isReNewal", false);
        renewalCycleId = getIntent().getIntExtra("reNewalCycleId", 0);
        renewalPhoneIds = getIntent().getStringExtra("reNewalPhoneIds");
        systemList = new ArrayList<>();
        rechargeContentList = new ArrayList<>();
        billingCycleList = new ArrayList<>();
        loadPlans();
    }

    @Override
    public void showFreeTrialResult(DataObject t) {
        // A null result means a network failure. Status 1 marks AppState as paid and broadcasts
        // success before the delayed close below. Any other status shows the server message in a
        // dialog and keeps the screen open.
        if (t == null) {
            dismissLoading();
            toast(getString(R.string.network_err));
        } else {
            if (t.getStatus() == 1) {
                AppState.payResultSuccess = true;
                EventBus.getDefault().post(new PayResultSuccessEvent());
                toast("领取成功");
                runDelayed(() -> {
                    // On success the screen closes after 1500 ms. HomeActivity is started first
                    // only when isActive holds and Home is not already on top.
                    if (isActive && !AppUtils.isActivityInStack(HomeActivity.class.getName())) {
                        startActivity(new Intent(this, HomeActivity.class));
                    }
                    finish();
                }, 1500L);
            } else {
                dismissLoading();
                Dialogs.createSingleButtonDialog(this, "温馨提示", t.getMsg(), "确定", (dialog, i) -> {
                }).show();
            }
        }
    }

    @Override
    public void showPreChangeOrder(DataObject<PreChangeOrderInfo> t, int action) {

    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void showChangeOrder(DataObject<ChangeOrderInfo> t) {
    }

    @Override
    public void showPurchaseInfo(PurchaseSystemInfo purchaseSystemInfo) {
        mSmartRefreshLayout.finishRefresh();
        if (purchaseSystemInfo == null) {
            return;
        }
        // The system section is shown only when status is 1 and at least one image is returned.
        if (purchaseSystemInfo.getStatus() == 1) {
            if (purchaseSystemInfo.getContent() == null || purchaseSystemInfo.getContent().size() <= 0) {
                toast("未获取到镜像列表");
                return;
            }
            systemLl.setVisibility(View.VISIBLE);
            systemList.clear();
            systemList.addAll(purchaseSystemInfo.getContent());
            systemListAdapter.notifyDataSetChanged();
        } else {
            toast(purchaseSystemInfo.getMsg());
        }
    }

    @Override
    public void showRechargeInfo(CloudPhoneRechargeInfo rechargeInfo) {
        mSmartRefreshLayout.finishRefresh();
        if (rechargeInfo == null || rechargeInfo.getStatus() != 1) {
            toast(getString(R.string.network_err));
            return;
        }
        if (rechargeInfo.getContent() == null || rechargeInfo.getContent().size() <= 0) {
            toast("未获取到套餐列表");
            return;
        }

        rechargeContentList.clear();
        billingCycleList.clear();
        notofyLl.setVisibility(View.VISIBLE);

        // The full plan list is also copied into the global AppState.rechargeInfoList for other
        // code to read.
        AppState.rechargeInfoList.clear();
        AppState.rechargeInfoList.addAll(rechargeInfo.getContent());
        // A renewal keeps only the template whose id equals renewalCycleId and stops at the first
        // match; if none matches, both lists stay empty and nothing is repriced.
        if (isRenewal) {
            modelLl.setVisibility(View.GONE);
            for (CloudPhoneRechargeInfo.ContentBean contentBean : rechargeInfo.getContent()) {
                if (renewalCycleId == contentBean.getId()) {
                    rechargeContentList.add(contentBean);
                    billingCycleList.addAll(contentBean.getBillingCycleList());
                    imageListAdapter.notifyDataSetChanged();
                    packageListAdapter.notifyDataSetChanged();
                    updatePriceInfo();
                    return;
                }
            }
        } else {
            // A new purchase shows every template and preselects the first one's cycles.
            modelLl.setVisibility(View.VISIBLE);
            rechargeContentList.addAll(rechargeInfo.getContent());
            isExpand = false;
            billingCycleList.addAll(getBillingCycles(0));
            imageListAdapter.notifyDataSetChanged();
            packageListAdapter.notifyDataSetChanged();
            updatePriceInfo();
        }
    }

    @Override
    public void showSdkPayOrder(SdkPayOrderBean sdkPayOrder) {
        if (sdkPayOrder == null) {
            toast("下单失败，请重试");
            return;
        }
        if (sdkPayOrder.status != 1 || sdkPayOrder.content == null) {
            toast(sdkPayOrder.msg);
            return;
        }
        this.sdkPayOrder = sdkPayOrder;
        if (selectedPayChannel != null && selectedPayChannel.getPayButtonName().contains("支付宝")
                && !selectedPayChannel.getPayButtonName().equals("支付宝")) {
            payWebDialog = new PayCodeDialog(this, sdkPayOrder.content.payUrl);
            payWebDialog.setListener(new PayQueryCallback(this));
            payWebDialog.show();
            return;
        }

        orderResult = true;
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent = new Intent(this, ProtocolWebViewActivity.class);
            intent.putExtra("url", sdkPayOrder.content.payUrl);
            intent.putExtra("title", "支付");
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(sdkPayOrder.content.payUrl);
            intent.setData(content_url);
        }
        startActivity(intent);
    }

    @Override
    public void showPayResult(PayResultBean payResultInfo, boolean userInit) {
        dismissLoading();
        if (payResultInfo != null && payResultInfo.getStatus() == 1
                && payResultInfo.getContent().getPayStatus() == 1) {
            logger.info("套餐列表-支付回调-服务器查询支付成功");
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("orderNo", payResultInfo.getContent().getOrderNo());

            if (sdkPayOrder != null && sdkPayOrder.content != null) {
                intent.putExtra("cost", AmountUtils.calculateCost(100.0, sdkPayOrder.content.amount));
            }

            intent.putExtra("isReNewal", isRenewal);
            startActivity(intent);
            finish();
        } else if (userInit) {
            logger.info("套餐列表-支付回调-服务器查询失败");
            toast(getString(R.string.query_order_failed));

            AppState.payResultSuccess = true;
            if (AppUtils.isActivityInStack(HomeActivity.class.getName())) {
                EventBus.getDefault().post(new PayResultSuccessEvent());
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
            finish();
        }
    }

}
