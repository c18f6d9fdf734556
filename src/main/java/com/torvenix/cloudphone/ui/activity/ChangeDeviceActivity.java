/*
 * Runs the screen for changing a cloud phone to another billing level. initDatas reads the device
 * and level from the intent and asks the presenter for recharge plans. showRechargeInfo fills
 * rechargeTypes from the response, or from the AppState cache on failure, and refreshBilling then
 * matches a plan to the device's level. The two rows open pickers whose results return through
 * onActivityResult. The confirm button asks for a pre-change order with an action code chosen by
 * comparing levels. showPreChangeOrder either opens a paid order screen or submits a free change,
 * and showChangeOrder handles the final result.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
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
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.contract.ChangeOrderContract;
import com.torvenix.cloudphone.presenter.CloudPhoneRechargePresenter;
import com.torvenix.cloudphone.ui.activity.payorder.ChangeOrderActivity;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.TimeUtils;
import com.torvenix.cloudphone.dialog.ClearDataNotifyDialog;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_change_device)
public class ChangeDeviceActivity extends BamenMvpActivity<CloudPhoneRechargePresenter> implements ChangeOrderContract.View2 {
    @BindView(R.id.tv_change_billing_detail)
    TextView cbdTv;
    @BindView(R.id.iv_change_billing_icon)
    ImageView cbiIv;
    @BindView(R.id.iv_change_device_billing_icon)
    ImageView cdbiIv;
    @BindView(R.id.tv_change_device_detail)
    TextView cddTv;
    /**
     * May be null when the intent had no device; each click path checks it before use.
     */
    CloudPhoneInfo.ContentBean selectedDevice;
    /**
     * Stays empty until showRechargeInfo runs. The picker rows reload plans instead of opening
     * while it is empty.
     */
    List<CloudPhoneRechargeInfo.ContentBean> rechargeTypes;
    /**
     * Set either by refreshBilling's level match or by the plan picker's result.
     */
    CloudPhoneRechargeInfo.ContentBean selectedRechargeType;

    /**
     * The loop does not stop at the first match, so the last plan with an equal level wins. With
     * plan levels [1, 2, 2] and a device at level 2, the third plan is chosen.
     */
    private void refreshBilling() {
        if (selectedDevice != null) {
            for (CloudPhoneRechargeInfo.ContentBean contentBean : rechargeTypes) {
                if (contentBean.getPhoneSpec().getLevel() == selectedDevice.getSpec().getLevel()) {
                    selectedDevice.setBillingName(contentBean.getName());
                    selectedRechargeType = contentBean;
                }
            }
            cddTv.setText(selectedDevice.getBillingName() + " " + selectedDevice.getName() + "(" + selectedDevice.getPhoneId() + ")");
            Glide.with(ChangeDeviceActivity.this).load(selectedDevice.getBillingIcon()).into(cdbiIv);
        }
        // Runs even without a device, so a plan chosen earlier is still shown.
        if (selectedRechargeType != null) {
            cbdTv.setText(selectedRechargeType.getName());
            Glide.with(ChangeDeviceActivity.this).load(selectedRechargeType.getIcon()).into(cbiIv);
        }
    }

    @Override
    public void initDatas(JumpParameter initParams) {
        selectedDevice = getIntent().getParcelableExtra("contentBean");
        if (selectedDevice != null) {
            // The level sent in the intent, or 0 if absent, overrides the parcelled device's own
            // level before any plan matching.
            selectedDevice.getSpec().setLevel(getIntent().getIntExtra("level", 0));
        }
        rechargeTypes = new ArrayList<>();
        presenter.loadRechargeInfo(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1234 is the device picker started from the top row; a returned
                // device replaces the current one and the plans are matched again.
                case 1234:
                    if (data != null) {
                        CloudPhoneInfo.ContentBean contentsBean = data.getParcelableExtra("contentBean");
                        if (contentsBean != null) {
                            selectedDevice = contentsBean;
                            refreshBilling();
                        }
                    }
                    break;
                // Request code 1235 is the plan picker. The returned name is looked up in the
                // cached AppState list, and the first item with that name is taken.
                case 1235:
                    if (data != null) {
                        String rechargeInfo = data.getStringExtra("rechargeInfo");
                        if (!TextUtils.isEmpty(rechargeInfo)) {
                            for (CloudPhoneRechargeInfo.ContentBean item : AppState.rechargeInfoList) {
                                if (rechargeInfo.equals(item.getName())) {
                                    selectedRechargeType = item;
                                    break;
                                }
                            }
                        }
                        // If no item matches the name, the previous selection stays and is shown
                        // again.
                        if (selectedRechargeType != null) {
                            cbdTv.setText(selectedRechargeType.getName());
                            Glide.with(ChangeDeviceActivity.this).load(selectedRechargeType.getIcon()).into(cbiIv);
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.tv_upload, R.id.ll_top, R.id.ll_second})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_second:
                if (selectedDevice == null) {
                    toast("请先选择要更换的设备");
                    return;
                }
                // With no plans loaded, the click only triggers a reload; the user must tap again
                // once plans arrive.
                if (rechargeTypes.size() > 0) {
                    Intent intent = new Intent(ChangeDeviceActivity.this, SelectRechargeTypeActivity.class);
                    intent.putExtra("contentBean", selectedDevice);
                    startActivityForResult(intent, 1235);
                } else {
                    presenter.loadRechargeInfo(0);
                }
                break;
            case R.id.ll_top:
                if (rechargeTypes.size() > 0) {
                    startActivityForResult(new Intent(ChangeDeviceActivity.this, SelectChangeDeviceActivity.class), 1234);
                } else {
                    presenter.loadRechargeInfo(0);
                }
                break;
            case R.id.tv_upload:
                if (selectedDevice == null) {
                    toast("请选择要更换的设备");
                    return;
                }
                // The device's end time is parsed with the pattern yyyy-MM-dd HH:mm:ss. The change
                // is refused when both of the first two values returned by getRemainTime are below
                // 1.
                long[] longs = TimeUtils.getRemainTime(TimeUtils.parseTime(selectedDevice.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                if (longs[0] < 1 && longs[1] < 1) {
                    toast("设备剩余时长不足");
                    return;
                }
                ClearDataNotifyDialog clearDataNotifyDialog = new ClearDataNotifyDialog(this, 1);
                clearDataNotifyDialog.setListener((dialog, which) -> {
                    // Action codes sent to loadPreChangeOrder: 2 when the chosen plan's level is
                    // higher, 3 when lower after a second confirmation, and 1 when levels match or
                    // no plan is selected.
                    if (selectedRechargeType != null && selectedRechargeType.getPhoneSpec().getLevel() != selectedDevice.getSpec().getLevel()) {
                        if (selectedRechargeType.getPhoneSpec().getLevel() > selectedDevice.getSpec().getLevel()) {//要更换的设备档位高于已选设备档位
                            presenter.loadPreChangeOrder(selectedDevice.getCloudPhoneId(), selectedRechargeType.getId() + "", "wechat", 2);
                        } else {//要更换的设备档位低于已选设备档位,再次确认
                            ClearDataNotifyDialog clearDataNotifyDialog1 = new ClearDataNotifyDialog(ChangeDeviceActivity.this, 2);
                            clearDataNotifyDialog1.setListener((dialog1, which1) ->
                                    presenter.loadPreChangeOrder(selectedDevice.getCloudPhoneId(), selectedRechargeType.getId() + "", "wechat", 3));
                            clearDataNotifyDialog1.show();
                        }
                    } else {//未选择套餐或档位相同
                        presenter.loadPreChangeOrder(selectedDevice.getCloudPhoneId(), selectedRechargeType.getId() + "", "wechat", 1);
                    }
                });
                clearDataNotifyDialog.show();
                break;
        }
    }

    @Override
    public void showChangeOrder(DataObject<ChangeOrderInfo> changeOrderInfo) {
        // A null result is reported as a network error; a status other than 1 shows the server's
        // message.
        if (changeOrderInfo != null) {
            if (changeOrderInfo.getStatus() == 1) {
                // Sets the shared deviceChanged flag and notifies EventBus subscribers before the
                // delayed close.
                AppState.deviceChanged = true;
                EventBus.getDefault().post(new PayResultSuccessEvent());
                toast("更换设备成功");
                // After 1500 ms the screen closes. Before that, HomeActivity is started only when
                // isActive is set and Home is not already on top.
                runDelayed(() -> {
                    if (isActive && !AppUtils.isActivityInStack(HomeActivity.class.getName())) {
                        startActivity(new Intent(ChangeDeviceActivity.this, HomeActivity.class));
                    }
                    finish();
                }, 1500L);
            } else {
                toast(changeOrderInfo.getMsg());
            }
        } else {
            toast(getString(R.string.network_err));
        }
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
    public void onError(Throwable error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRechargeInfo(CloudPhoneRechargeInfo rechargeInfo) {
        // A usable response must have status 1 and a non-empty content list. It then refreshes
        // both this screen's list and the shared cache. Any other response falls back to whatever
        // the cache already holds.
        if (rechargeInfo != null && rechargeInfo.getStatus() == 1 && rechargeInfo.getContent() != null && rechargeInfo.getContent().size() > 0) {
            rechargeTypes.clear();
            rechargeTypes.addAll(rechargeInfo.getContent());
            AppState.rechargeInfoList.clear();
            AppState.rechargeInfoList.addAll(rechargeInfo.getContent());
            refreshBilling();
        } else {
            rechargeTypes.clear();
            rechargeTypes.addAll(AppState.rechargeInfoList);
            refreshBilling();
        }
    }

    @Override
    public void showPurchaseInfo(PurchaseSystemInfo purchaseSystemInfo) {

    }

    @Override
    public void showPreChangeOrder(DataObject<PreChangeOrderInfo> preChangeOrderInfo, int action) {
        if (preChangeOrderInfo != null) {
            if (preChangeOrderInfo.getStatus() == 1 && preChangeOrderInfo.getContent() != null) {
                // Action 2, the upgrade code, opens the order screen with the device, plan name
                // and quoted amount.
                if (action == 2) {
                    Intent intent = new Intent(ChangeDeviceActivity.this, ChangeOrderActivity.class);
                    intent.putExtra("contentBean", selectedDevice);
                    intent.putExtra("reChargeInfo", selectedRechargeType.getName());
                    intent.putExtra("amount", preChangeOrderInfo.getContent().getAmount());
                    startActivity(intent);
                } else {
                    // For actions 1 and 3 the change is submitted directly only when the quoted
                    // amount is 0; a non-zero amount leads to no further step here.
                    if (preChangeOrderInfo.getContent().getAmount() == 0) {
                        presenter.submitChangeOrder(selectedDevice.getCloudPhoneId(), selectedRechargeType.getId() + "", "wechat");
                    }
                }
            } else {
                toast(preChangeOrderInfo.getMsg());
            }
        } else {
            toast(getString(R.string.network_err));
        }
    }

    @Override
    public void showFreeTrialResult(DataObject changeResult) {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void showPayChannels(DataObject<List<PayChannelBean>> payChannels) {

    }

    @Override
    public void showPayResult(PayResultBean result, boolean userInit) {

    }

    @Override
    public void showSdkPayOrder(SdkPayOrderBean payOrder) {

    }
}
