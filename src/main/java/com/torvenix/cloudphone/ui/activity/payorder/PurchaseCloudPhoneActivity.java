/*
 * Lets a user buy new cloud phone devices or renew existing ones: it loads plan data through
 * PayOrderPresenter, shows system images, device models and billing cycles in three RecyclerViews,
 * and keeps a running price. The pay button either claims a zero-price cycle through freeTrial or
 * creates an order with submitPurchase, and showSdkPayOrder then opens the plugin PayActivity with
 * a Bundle of order and user fields. The payment SDK callback registered in initPaySdk triggers
 * queryPayResult, and showPayResult then leads to PaySuccessActivity or back to HomeActivity. The
 * three lists are shared with their adapters, so each update clears and refills them in place and
 * then notifies the adapter.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvenix.bamenshenqi.hostandpluginnews.BmNewsManange;
import com.torvenix.bamenshenqi.hostandpluginnews.SDKCallBackListener;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BaseEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BmPayEntity;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.RechargeContract;
import com.torvenix.cloudphone.presenter.PayOrderPresenter;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.event.PayResultSuccessEvent;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.adapter.ImageListAdapter;
import com.torvenix.cloudphone.ui.adapter.PackageListAdapter;
import com.torvenix.cloudphone.ui.adapter.SystemListAdapter;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.util.AmountUtils;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.torvenix.plugin.mvp.BmPluginInIt;
import com.torvenix.plugin.mvp.ui.activity.PayActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import logging.core.api.LogFactory;
import logging.core.api.Logs;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Renewal mode comes from the intent. In that mode the system and quantity rows are hidden, only
 * the renewed plan is listed, and the price is multiplied by the number of device ids.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_buy_devices)
public class PurchaseCloudPhoneActivity extends BamenMvpActivity<PayOrderPresenter> implements RechargeContract.View2 {

    @BindView(R.id.textview_pay)
    TextView payTextView;
    @BindView(R.id.smartRefreshLayout_buy)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_number)
    TextView numberTextView;
    @BindView(R.id.tv_cost)
    TextView costTextView;
    @BindView(R.id.ll_num)
    LinearLayout costNumLinearLayout;
    @BindView(R.id.tv_devices_count)
    TextView devicesCountTv;
    @BindView(R.id.recyclerView_system)
    RecyclerView mSystemRecyclerView;
    @BindView(R.id.recyclerview_model_level)
    RecyclerView modelRecyclerView;
    @BindView(R.id.recyclerview_cycle)
    RecyclerView mCycleRecyclerView;
    @BindView(R.id.tv_buy_number)
    TextView buyNumberTv;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_title_1)
    TextView titleTextView1;
    @BindView(R.id.ll_system)
    LinearLayout systemLl;
    @BindView(R.id.ll_notify)
    LinearLayout notofyLl;
    @BindView(R.id.ll_model)
    LinearLayout modelLl;

    /**
     * Starts at 1 and is reloaded from packageListAdapter's stored cycle count on each
     * refreshPriceDisplay. The add and subtract buttons keep it between 1 and purchaseLimit.
     */
    private int purchaseCount = 1; //购买数量
    /**
     * Upper bound for purchaseCount, set in refreshPriceDisplay: 1 for a free cycle, otherwise the
     * cycle's remaining device count. While it is 0 the pay button refuses a new purchase with a
     * stock toast.
     */
    private int purchaseLimit = 0;

    PackageListAdapter packageListAdapter;
    ImageListAdapter imageListAdapter;
    SystemListAdapter systemListAdapter;

    /**
     * Plans from showRechargeInfo; its indexes match imageListAdapter positions. In renewal mode
     * it holds only the plan whose id equals renewalCycleId.
     */
    List<CloudPhoneRechargeInfo.ContentBean> cloudPhoneList;
    /**
     * Visible cycles of the selected plan, shared with packageListAdapter. The visible part is
     * always a prefix of the plan's full cycle list, so a position here also indexes that full
     * list.
     */
    List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> billingCycleList;
    List<PurchaseSystemInfo.ContentBean> systemList;

    private boolean isRenewal; //是否为设备续费
    private int renewalCycleId; //设备续费的套餐id
    /**
     * loadRechargeInfo sends only the first id of this comma-separated string, while
     * refreshPriceDisplay counts all of them.
     */
    private String renewalPhoneIds; //续费的设备id

    private Logs.Logger logger = LogFactory.getLogger(PurchaseCloudPhoneActivity.class.getSimpleName());

    @Override
    public void showLoading() {
        showLoading("正在加载中...");
    }

    @Override
    public void initData(JumpParameter savedInstanceState) {

        // loadRechargeInfo, called below, branches on isRenewal and reads renewalPhoneIds, so
        // these extras are read first.
        isRenewal = getIntent().getBooleanExtra("isReNewal", false);
        renewalCycleId = getIntent().getIntExtra("reNewalCycleId", 0);
        renewalPhoneIds = getIntent().getStringExtra("reNewalPhoneIds");


        // The last argument is true whenever AppState.appType is anything other than 1.
        new BmPluginInIt().init(this, 1, "", AppState.appType != 1);

        // Later code only clears and refills these lists, so the adapters built in initView keep
        // seeing the same instances.
        systemList = new ArrayList<>();
        cloudPhoneList = new ArrayList<>();
        billingCycleList = new ArrayList<>();

        // The response arrives in showRechargeInfo.
        loadRechargeInfo();

        // Registers the SDK result callback before any order can be placed.
        initPaySdk();
    }


    @Override
    public void initView() {
        if (isRenewal) {
            systemLl.setVisibility(View.GONE);
            costNumLinearLayout.setVisibility(View.GONE);
            titleTextView.setText("续费");
            titleTextView1.setText("设备续费");
        }

        mSystemRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        modelRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCycleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        systemListAdapter = new SystemListAdapter(systemList);
        // Picking a system only moves the adapter's highlight; no price or cycle list here depends
        // on it.
        systemListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (systemListAdapter.getSelectedPosition() != position) {
                systemListAdapter.setSelectedPosition(position);
            }
        });
        mSystemRecyclerView.setAdapter(systemListAdapter);

        imageListAdapter = new ImageListAdapter(cloudPhoneList);
        // Switching model rebuilds the cycle list collapsed and selects its first cycle.
        // clearCycleCounts runs before refreshPriceDisplay so the count it reads is not one saved
        // for the previous model's cycles.
        imageListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (imageListAdapter.getSelectedPosition() != position) {
                imageListAdapter.setSelectedPosition(position);
                imageListAdapter.notifyDataSetChanged();
                billingCycleList.clear();
                expanded = false;
                billingCycleList.addAll(getVisibleBillingCycles(position));
                packageListAdapter.setSelectedPosition(0);
                packageListAdapter.notifyDataSetChanged();
                packageListAdapter.clearCycleCounts();
                refreshPriceDisplay();
            }
        });
        modelRecyclerView.setAdapter(imageListAdapter);

        packageListAdapter = new PackageListAdapter(billingCycleList);
        packageListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (packageListAdapter.getSelectedPosition() != position) {
                packageListAdapter.setSelectedPosition(position);
                packageListAdapter.notifyDataSetChanged();
                refreshPriceDisplay();
            }
        });
        mCycleRecyclerView.setAdapter(packageListAdapter);


        // Purchase mode also resets the model and system selections and the counts, and reloads
        // the system list. Both modes return to the first cycle and reload plans. showRechargeInfo
        // and showPurchaseInfo each end the refresh animation.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!isRenewal) {
                imageListAdapter.setSelectedPosition(0);
                systemListAdapter.setSelectedPosition(0);
                packageListAdapter.clearCycleCounts();
                presenter.loadPurchaseInfo();
            }
            packageListAdapter.setSelectedPosition(0);
            loadRechargeInfo();
        });

        // throttleFirst drops further taps within one second of an accepted tap, so a double tap
        // cannot send two requests.
        RxView.clicks(payTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (cloudPhoneList.size() == 0) return;
                    // The selected cycle is read from the plan's full list, which is valid because
                    // the visible list is a prefix of it.
                    CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean selectedCycleBean = cloudPhoneList.get(imageListAdapter.getSelectedPosition()).getBillingCycleList().get(packageListAdapter.getSelectedPosition());
                    // Zero-price cycles skip the time check and order creation and are claimed
                    // through freeTrial. The result arrives in showFreeTrialResult.
                    if (selectedCycleBean.getDiscountPrice() == 0){
                        showLoading("正在领取...");
                        presenter.freeTrial(selectedCycleBean.getId());
                    }else if (System.currentTimeMillis() - lastPayClickTime < 3000) {
                        showToastImmediately("操作太频繁");
                    } else {
                        // A renewal passes quantity 1 with the device id string. A purchase passes
                        // purchaseCount and an empty id string.
                        if (isRenewal) {
                            showLoading("正在下单...");
                            logger.info("套餐列表-续费-立即支付");
                            presenter.submitPurchase(selectedCycleBean.getId(), 1, renewalPhoneIds);
                        } else {
                            // The limit is 0 when the selected cycle reports no remaining devices.
                            if (purchaseLimit == 0) {
                                showToastImmediately("设备库存不足");
                                return;
                            }
                            showLoading("正在下单...");
                            logger.info("套餐列表-购买设备-立即支付");
                            presenter.submitPurchase(selectedCycleBean.getId(), purchaseCount, "");
                        }
                    }
                });
    }

    /**
     * When true, all cycles of the selected model are shown instead of the first three. It is
     * reset to false on a model change and on each purchase-mode plan load.
     */
    private boolean expanded;

    /**
     * Returns the cycles to show for the model at position and updates the expand row to match.
     * Three or fewer cycles hide the row and return the whole list. With more, the expanded state
     * returns all of them with the collapse label; otherwise it returns the first three. For
     * example, 5 cycles collapsed give positions 0 to 2. The sublist is a view of the plan's list,
     * and callers copy it into billingCycleList with addAll.
     */
    private List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> getVisibleBillingCycles(int position) {
        List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> cycles = cloudPhoneList.get(position).getBillingCycleList();
        if (cycles.size() <= 3) {
            expandLl.setVisibility(View.GONE);
            return cycles;
        }
        expandLl.setVisibility(View.VISIBLE);
        if (expanded) {
            expandTitleTv.setText("收起");
            expandArrowIv.setImageResource(R.mipmap.ic_return_arrow_up);
            return cycles;
        } else {
            expandTitleTv.setText("更多");
            expandArrowIv.setImageResource(R.mipmap.ic_more_arrow_down);
            return cycles.subList(0, 3);
        }
    }

    @BindView(R.id.ll_expand)
    LinearLayout expandLl;
    @BindView(R.id.tv_expand_title)
    TextView expandTitleTv;
    @BindView(R.id.iv_expand_arrow)
    ImageView expandArrowIv;

    /**
     * Add and subtract do nothing until plans have loaded. The new count is stored with
     * putCycleCount because refreshPriceDisplay reloads purchaseCount from the adapter.
     */
    @OnClick({R.id.iv_add, R.id.iv_sub, R.id.ll_expand})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                if (cloudPhoneList.size() <= 0) return;
                // With a limit of 3, taps take the count 1 to 2 to 3, and later taps change
                // nothing.
                if (purchaseCount < purchaseLimit) {
                    purchaseCount++;
                    numberTextView.setText("" + purchaseCount);
                    packageListAdapter.putCycleCount(purchaseCount);
                    refreshPriceDisplay();
                }
                break;
            case R.id.iv_sub:
                if (cloudPhoneList.size() <= 0) return;
                if (purchaseCount > 1) {
                    purchaseCount--;
                    numberTextView.setText("" + purchaseCount);
                    packageListAdapter.putCycleCount(purchaseCount);
                    refreshPriceDisplay();
                }
                break;
            case R.id.ll_expand:
                // Rebuilds the visible list for the current model. The selected cycle position is
                // left unchanged.
                if (ClickUtils.isFastClick()) return;
                expanded = !expanded;
                billingCycleList.clear();
                billingCycleList.addAll(getVisibleBillingCycles(imageListAdapter.getSelectedPosition()));
                packageListAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Last accepted order, kept so showPayResult can pass its amount to the success screen.
     */
    private SdkPayOrderBean sdkPayOrder;

    /**
     * Only status 512 with a BmPayEntity body is handled. A nonzero code only stamps
     * lastPayClickTime and shows nothing.
     */
    private void initPaySdk() {
        BmNewsManange.payInit((SDKCallBackListener<BaseEntity>) entity -> {
            // 512：支付结果回调
            if (entity != null && entity.getStatus() == 512) {
                if (entity.getContent() instanceof BmPayEntity) {
                    BmPayEntity entitys = (BmPayEntity) entity.getContent();
                    int code = entitys.getCode();
                    String ordernum = entitys.getOrderNum();
                    entitys.getMsg();
                    // Stamped for every result code, so the 3-second block on the pay button
                    // follows both successful and failed payments.
                    lastPayClickTime = System.currentTimeMillis();
                    if (code == 0) {
                        logger.info("套餐列表-sdk支付-sdk回调支付成功");
                        showLoading("查询订单中...");
                        // queryPayResult runs one second after the callback, and its answer
                        // reaches showPayResult.
                        runDelayed(() -> presenter.queryPayResult(ordernum), 1000);
                    }
                }
            }
        });
    }


    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public boolean usesEventBus() {
        // EventBus is only posted to here, always through the default bus.
        return false;
    }

    @Override
    public PayOrderPresenter createPresenter() {
        return new PayOrderPresenter();

    }

    @Override
    public void showFreeTrialResult(DataObject dataObject) {
        // A null result means the request failed.
        if (dataObject == null) {
            dismissLoading();
            showToastImmediately(getString(R.string.network_err));
            return;
        }
        // Status 1 marks success in AppState and posts PayResultSuccessEvent at once. After 1.5 s
        // it shows the toast and finishes. HomeActivity is started first only if this activity is
        // still active and Home is not already in the stack. The loading view stays up during the
        // wait.
        if (dataObject.getStatus() == 1) {
            AppState.payResultSuccess = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(new PayResultSuccessEvent());
            runDelayed(() -> {
                showToastImmediately("领取成功");
                if (isActive && !AppUtils.isActivityInStack(HomeActivity.class.getName())){
                    startActivity(new Intent(this, HomeActivity.class));
                }
                finish();
            }, 1500);
        } else {
            // Any other status shows the server message in a one-button dialog whose click handler
            // is empty.
            dismissLoading();
            Dialogs.createSingleButtonDialog(this,
                    "温馨提示", dataObject.getMsg(), "确定",
                    (dialog, which) -> {
                    }).show();
        }


    }

    @Override
    public void showPurchaseInfo(PurchaseSystemInfo purchaseSystemInfo) {
        // The refresh indicator is stopped first so it ends whatever the outcome, including a null
        // result.
        mSmartRefreshLayout.finishRefresh();
        if (purchaseSystemInfo != null) {
            if (purchaseSystemInfo.getStatus() == 1) {
                if (purchaseSystemInfo.getContent() != null && purchaseSystemInfo.getContent().size() > 0) {
                    systemLl.setVisibility(View.VISIBLE);

                    systemList.clear();
                    systemList.addAll(purchaseSystemInfo.getContent());
                    systemListAdapter.notifyDataSetChanged();


                } else {
                    showToastImmediately("未获取到镜像列表");
                }
            } else {
                showToastImmediately(purchaseSystemInfo.getMsg());
            }
        }
    }


    @Override
    public void showRechargeInfo(CloudPhoneRechargeInfo info) {
        mSmartRefreshLayout.finishRefresh();
        // Status 1 with a nonempty list replaces both lists. Renewal keeps only the plan matching
        // renewalCycleId, with all of its cycles and no three-item limit. Purchase mode keeps
        // every plan and shows the first model's cycles collapsed.
        if (info != null && info.getStatus() == 1) {
            if (info.getContent() != null && info.getContent().size() > 0) {
                cloudPhoneList.clear();
                billingCycleList.clear();
                notofyLl.setVisibility(View.VISIBLE);

                if (isRenewal) {
                    modelLl.setVisibility(View.GONE);
                    for (CloudPhoneRechargeInfo.ContentBean contentBean : info.getContent()) {
                        if (renewalCycleId == contentBean.getId()) {
                            cloudPhoneList.add(contentBean);
                            billingCycleList.addAll((contentBean.getBillingCycleList()));
                            break;
                        }
                    }
                    // 未找到续费的套餐时不刷新
                    if (cloudPhoneList.isEmpty()) {
                        return;
                    }
                } else {
                    modelLl.setVisibility(View.VISIBLE);
                    cloudPhoneList.addAll(info.getContent());
                    expanded = false;
                    billingCycleList.addAll(getVisibleBillingCycles(0));
                }

                // Both adapters are notified before refreshPriceDisplay reads their selected
                // positions.
                imageListAdapter.notifyDataSetChanged();
                packageListAdapter.notifyDataSetChanged();
                refreshPriceDisplay();

            } else {
                showToastImmediately("未获取到套餐列表");
            }
        } else {
            showToastImmediately(getString(R.string.network_err));
        }
    }

    @Override
    public void showSdkPayOrder(SdkPayOrderBean sdkPayOrder) {
        if (sdkPayOrder != null) {
            if (sdkPayOrder.status == 1 && sdkPayOrder.content != null) {
                // Kept only for accepted orders, so showPayResult sees the amount of the last
                // order that reached the payment screen.
                this.sdkPayOrder = sdkPayOrder;
                Bundle data = new Bundle();
                data.putString("productName", sdkPayOrder.content.productName);
                // showPayResult passes this amount with 100.0 to AmountUtils.divide to build the
                // success screen's cost extra.
                data.putLong("totalAmount", sdkPayOrder.content.amount);
                data.putString("gameOrderNo", sdkPayOrder.content.orderNo);
                data.putString("roleName", "云手机");
                data.putString("smsProductCode", "YOUR_SMS_PRODUCT_CODE");
                data.putInt("platformId", 8);
                data.putInt("productId", 40);
                data.putString("statisticsNo", AppUtils.getChannelCode(this));
                CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean cycleListBean = cloudPhoneList.get(imageListAdapter.getSelectedPosition()).getBillingCycleList().get(packageListAdapter.getSelectedPosition());
                if (cycleListBean != null && cycleListBean.getActivity() != null) {
                    data.putString("activityId", "" + cycleListBean.getActivity().getId());
                }
                // Falls back to an empty string when no token is saved.
                data.putString("token", (String) SpUtils.get(this, "token", ""));//用户的token
                if (HomeFragment.userInfo != null) {

                    // All three id fields get the same user id.
                    data.putString("userId", String.valueOf(HomeFragment.userInfo.getUserId()));
                    data.putString("childUserId", String.valueOf(HomeFragment.userInfo.getUserId()));
                    data.putString("gameBindUserId", String.valueOf(HomeFragment.userInfo.getUserId()));
                    data.putString("nickname", HomeFragment.userInfo.getNickname());
                    data.putString("username", HomeFragment.userInfo.getUsername());
                    data.putString("phone", HomeFragment.userInfo.getPhone());
                }
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("bmpay", data);
                startActivity(intent);
                logger.info("套餐列表-调起sdk支付");
            } else {
                // A non-1 status or missing content shows the server's message.
                showToastImmediately(sdkPayOrder.msg);
            }

        } else {
            showToastImmediately("下单失败，请重试");
        }

    }

    @Override
    public void showPayResult(PayResultBean bean) {
        // Success needs status 1 and a payStatus of 1 in content. PaySuccessActivity then gets the
        // order number, the cost when the order is known, and the renewal flag. Any other result
        // still sets AppState.payResultSuccess and goes home: it posts an event if HomeActivity is
        // in the stack, or starts HomeActivity if not.
        dismissLoading();
        if (bean != null && bean.getStatus() == 1 && bean.getContent().getPayStatus() == 1) {
            logger.info("套餐列表-支付回调-服务器查询支付成功");
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("orderNo", bean.getContent().getOrderNo());
            if (sdkPayOrder != null && sdkPayOrder.content != null) {
                intent.putExtra("cost", AmountUtils.divide(100.0, sdkPayOrder.content.amount));
            }
            intent.putExtra("isReNewal", isRenewal);
            startActivity(intent);
            finish();

        } else {
            logger.info("套餐列表-支付回调-服务器查询失败");
            showToastImmediately(getString(R.string.query_order_failed));
            AppState.payResultSuccess = true;
            if (AppUtils.isActivityInStack(HomeActivity.class.getName())) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new PayResultSuccessEvent());
            }else {
                startActivity(new Intent(this, HomeActivity.class));
            }
            finish();
        }
    }

    // 上次收到支付回调的时间
    long lastPayClickTime;

    /**
     * Renewal asks with the first device id, so "12,15" and "12" both send 12. Purchase mode sends
     * 0. The ids must be numeric, or parseInt throws.
     */
    private void loadRechargeInfo() {
        if (isRenewal) {
            int phoneId;
            if (renewalPhoneIds.contains(",")) {
                phoneId = Integer.parseInt(renewalPhoneIds.split(",")[0]);
            } else {
                phoneId = Integer.parseInt(renewalPhoneIds);
            }
            presenter.loadRechargeInfo(phoneId);
        } else {
            presenter.loadRechargeInfo(0);
        }

    }

    /**
     * Recomputes count, price and limit from the selected cycle. The price is a yuan price times
     * purchaseCount times renewalCount. It uses the activity price when the cycle has an activity
     * the user joined, and the discount price otherwise. A cycle whose activity was not joined
     * also shows that activity's remark. For example, renewing ids "3,7" at 9.9 yuan with a cycle
     * count of 1 shows 19.8元.
     */
    private void refreshPriceDisplay() {
        purchaseCount = packageListAdapter.getCycleCount();
        numberTextView.setText("" + purchaseCount);
        int renewalCount = 1;
        if (isRenewal) {
            // Without a comma the count stays 1. For example, "3,7,9" splits into 3 devices.
            if (renewalPhoneIds.contains(",")) {
                renewalCount = renewalPhoneIds.split(",").length;
            }

            devicesCountTv.setVisibility(View.VISIBLE);
            devicesCountTv.setText("(共" + renewalCount + "台设备)");
        }

        CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean billingCycleListBean =
                cloudPhoneList.get(imageListAdapter.getSelectedPosition())
                        .getBillingCycleList()
                        .get(packageListAdapter.getSelectedPosition());
        if (billingCycleListBean == null) return;

        if (billingCycleListBean.getActivity() == null) {
            double cost = AmountUtils.multiply(billingCycleListBean.getDiscountPriceYuan(), purchaseCount * renewalCount);
            costTextView.setText(cost + "元");
        } else {
            if (billingCycleListBean.getActivity().isJoinFlag()) {
                double cost = AmountUtils.multiply(billingCycleListBean.getActivity().getPriceYuan(), purchaseCount * renewalCount);
                costTextView.setText(cost + "元");
            } else {
                double cost = AmountUtils.multiply(billingCycleListBean.getDiscountPriceYuan(), purchaseCount * renewalCount);
                costTextView.setText(cost + "元");
                showToastImmediately(billingCycleListBean.getActivity().getRemark());
            }
        }

        // A zero discount price overrides the shown cost to 0元 and caps the count at 1, which
        // matches the pay button's free-trial branch. Otherwise the limit is the cycle's remaining
        // stock.
        if (billingCycleListBean.getDiscountPrice() == 0) {
            purchaseLimit = 1;
            buyNumberTv.setText("单次最多领取1台");
            costTextView.setText("0元");
            payTextView.setText("立即体验");
        } else {
            purchaseLimit = billingCycleListBean.getRemainCloudPhoneNum();
            buyNumberTv.setText("单次最多限购" + purchaseLimit + "台");
            payTextView.setText("立即支付");
        }

    }
}
