/*
 * Loads one order by its number, shows its details and lets the user resume payment through the
 * plugin pay SDK, then checks the result with the server. initData reads order_no, initialises the
 * plugin, requests the detail and registers the SDK pay callback. showOrderDetail stores
 * orderInfo, which startSdkPay and showPayResult read later. A throttled click runs startSdkPay,
 * which opens PayActivity. An SDK reply with code 0 shows a loader and, after one second, asks the
 * presenter to query the payment. showPayResult then opens PaySuccessActivity, or shows a toast,
 * posts PayResultSuccessEvent and closes the screen.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.bamenshenqi.hostandpluginnews.BmNewsManange;
import com.torvenix.bamenshenqi.hostandpluginnews.SDKCallBackListener;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BaseEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BmPayEntity;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.OrderPayContract;
import com.torvenix.cloudphone.presenter.OrderDetailPresenter;
import com.torvenix.cloudphone.data.cloudphone.OrderDetailInfo;
import com.torvenix.cloudphone.data.event.PayResultSuccessEvent;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.util.AmountUtils;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.torvenix.plugin.mvp.BmPluginInIt;
import com.torvenix.plugin.mvp.ui.activity.PayActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import logging.core.api.LogFactory;
import logging.core.api.Logs;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_order_detail)
public class OrderDetailActivity extends BamenMvpActivity<OrderDetailPresenter> implements OrderPayContract.View2 {
    /**
     * The same key MyOrderActivity uses when it passes an order number.
     */
    public static final String ORDER_NO_EXTRA = "order_no";
    @BindView(R.id.tv_order_detail_no)
    TextView orderDetailNoTv;//订单编号
    @BindView(R.id.tv_order_detail_name)
    TextView orderDetailNameTv;//订单名称
    @BindView(R.id.tv_order_image)
    TextView orderImageTv;//镜像名称
    @BindView(R.id.tv_order_model)
    TextView orderModelTv;//云机型号
    @BindView(R.id.tv_order_detail_create_time)
    TextView orderDetailCreateTimeTv;//创建时间
    @BindView(R.id.tv_order_detail_pay_amount)
    TextView orderDetailPayAmountTv;//付款金额
    @BindView(R.id.tv_order_detail_pay_status)
    TextView orderDetailPayStatusTv;//订单状态;
    @BindView(R.id.ll_devices_no)
    LinearLayout devicesNoLl;//设备序列号layout
    @BindView(R.id.tv_order_phoneNo)
    TextView orderPhoneNoTv;//设备序列号
    @BindView(R.id.ll_image)
    LinearLayout imageLl;//镜像
    @BindView(R.id.tv_order_phone_number)
    TextView numberTv;//设备数量
    @BindView(R.id.tv_continue_pay)
    TextView continuePayTv;//继续支付
    private Logs.Logger logger = LogFactory.getLogger(OrderDetailActivity.class.getSimpleName());
    /**
     * Set only by showOrderDetail when the reply has content; until then startSdkPay refuses to
     * pay.
     */
    private OrderDetailInfo orderInfo;

    @Override
    public void initData(JumpParameter bundle) {
        String orderNo = getIntent().getStringExtra(ORDER_NO_EXTRA);
        if (TextUtils.isEmpty(orderNo)) {
            finish();
        }
        // Initialises the plugin before the pay callback is registered and before any pay screen
        // can be opened.
        new BmPluginInIt().init(this, 1, "", AppState.appType != 1);
        presenter.loadOrderDetail(orderNo);
        initPaySdkCallback();
    }

    @Override
    public void initView() {
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens one PayActivity.
        RxView.clicks(continuePayTv)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(o -> startSdkPay());
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showOrderDetail(OrderDetailInfo info) {
        // A null reply, or one without content, only shows the network-error toast and leaves
        // orderInfo as it was.
        if (info != null && info.getContent() != null) {
            orderInfo = info;
            orderDetailNoTv.setText(info.getContent().getOrderNo());
            orderDetailNameTv.setText(info.getContent().getOrderName());
            // The image and device-number rows are shown only when their text is non-empty;
            // nothing here hides them again.
            if (!TextUtils.isEmpty(info.getContent().getImageName())) {
                imageLl.setVisibility(View.VISIBLE);
                orderImageTv.setText(info.getContent().getImageName());
            }
            orderModelTv.setText(info.getContent().getBillingName());
            if (!TextUtils.isEmpty(info.getContent().getPhoneNos())) {
                devicesNoLl.setVisibility(View.VISIBLE);
                orderPhoneNoTv.setText(info.getContent().getPhoneNos());
            }
            // Appending "" turns the numeric count into text for setText.
            numberTv.setText(info.getContent().getNum() + "");
            orderDetailCreateTimeTv.setText(info.getContent().getCreateTime());
            orderDetailPayStatusTv.setText("订单状态：" + info.getContent().getPayStatusName());
            // Uses the same AmountUtils.formatAmount(100.0, amount) call as the cost extra in
            // showPayResult, so both screens show the amount the same way.
            orderDetailPayAmountTv.setText(AmountUtils.formatAmount(100.0, info.getContent().getAmount()) + "");

        } else {
            toast(getString(R.string.network_err));
        }
    }

    @Override
    public void showPayResult(PayResultBean result, boolean isQueryOrder) {
        // Closes the loader that the SDK callback showed before the query.
        dismissLoading();
        boolean isPaySuccess = false;
        if (result != null) {
            // Payment counts as successful only when both the reply status and the content
            // payStatus are 1.
            if (result.getStatus() == 1 && result.getContent().getPayStatus() == 1) {
                isPaySuccess = true;
            }
            if (isPaySuccess) {
                logger.info("订单列表-继续支付-服务器回调查询支付成功");
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("orderNo", result.getContent().getOrderNo());
                intent.putExtra("cost", AmountUtils.formatAmount(100.0, orderInfo.getContent().getAmount()));
                intent.putExtra("isReNewal", orderInfo.getContent().getOrderType() == 1);//true 续费
                startActivity(intent);
                finish();
                return;
            }
        }
        // Any other outcome, including a null result, shows the query-failed toast and posts
        // PayResultSuccessEvent, which makes MyOrderActivity reload page 1. The screen then
        // closes.
        logger.info("订单列表-继续支付-服务器回调查询支付有误");
        toast(getString(R.string.query_order_failed));
        EventBus.getDefault().post(new PayResultSuccessEvent());
        finish();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    private void initPaySdkCallback() {
        // Only a status-512 entity whose content is a BmPayEntity with code 0 starts a query;
        // every other callback is ignored and shows nothing.
        BmNewsManange.payInit((SDKCallBackListener<BaseEntity>) entity -> {
            if (null != entity) {
                if (entity.getStatus() == 512) {
                    Object object = entity.getContent();
                    if (object instanceof BmPayEntity) {
                        BmPayEntity param = (BmPayEntity) object;
                        int code = param.getCode();
                        String orderNo = param.getOrderNum();
                        param.getMsg();
                        if (code == 0) {
                            logger.info("订单详情-继续支付-sdk回调支付成功");
                            showLoading("查询订单中...");
                            // Queries the order number the SDK reported, not the one from the
                            // intent, and waits 1000 ms before doing so, with false as
                            // isQueryOrder.
                            runDelayed(() -> presenter.queryPayResult(orderNo, false), 1000L);
                        }

                    }
                }
            }
        });
    }

    /**
     * des 开始sdk支付
     */
    private void startSdkPay() {
        // Paying needs the loaded order, because every order field below comes from orderInfo.
        if (null == orderInfo || null == orderInfo.getContent()) {
            toast("获取订单失败");
            return;
        }
        Bundle data = new Bundle();
        data.putString("productName", orderInfo.getContent().getOrderName());
        // Sends the raw getAmount value as a long; only the displayed amount goes through
        // formatAmount.
        data.putLong("totalAmount", orderInfo.getContent().getAmount());
        data.putString("gameOrderNo", orderInfo.getContent().getOrderNo());
        data.putString("roleName", "云手机");
        data.putString("smsProductCode", "xiaodicloudphone");
        data.putInt("platformId", 8);
        data.putInt("productId", 40);
        data.putString("statisticsNo", AppUtils.getChannelCode(this));
        // Falls back to an empty token when none is stored.
        data.putString("token", (String) SpUtils.get(this, "token", ""));
        // User fields are added only when HomeFragment.userInfo is set; the same user id fills all
        // three id keys.
        if (null != HomeFragment.userInfo) {
            data.putString("userId", String.valueOf(HomeFragment.userInfo.getUserId()));
            data.putString("childUserId", String.valueOf(HomeFragment.userInfo.getUserId()));
            data.putString("gameBindUserId", String.valueOf(HomeFragment.userInfo.getUserId()));
            data.putString("nickname", HomeFragment.userInfo.getNickname());
            data.putString("username", HomeFragment.userInfo.getUsername());
            data.putString("phone", HomeFragment.userInfo.getPhone());
        }
        // The whole Bundle travels as the single extra bmpay; the result comes back through the
        // callback registered in initPaySdkCallback.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("bmpay", data);
        startActivity(intent);
        logger.info("订单详情-继续支付-调起sdk支付");
    }
}
