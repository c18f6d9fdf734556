/*
 * Lets the user spend an exchange voucher on a plan, either for a new device or to extend an
 * existing one. Loading is a chain of callbacks. The plan list arrives in showRechargeInfo, and
 * for a new device the system images arrive in showPurchaseInfo. Picking a plan fetches its
 * vouchers into showExchangeReward, and picking a voucher fetches its detail from the separate
 * detailPresenter into the remark text. Each of the three OptionAdapter rows holds one selected
 * index; exchange() reads those selections to build the request, and the answer comes back in
 * showExchangeResult.
 */
package com.torvenix.cloudphone.ui.activity.exchange;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.ExchangeContract;
import com.torvenix.cloudphone.contract.ExchangeDetailContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardDetailInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.presenter.CloudPhoneRechargePresenter2;
import com.torvenix.cloudphone.presenter.ExchangeRewardDetailPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Exchange centre: a voucher buys days of a plan, either as a new device ("exchangeNewDevice",
 * with a plan and a system image to pick) or for the device in "contentBean", whose plan is fixed.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_exchange_center)
public class ExchangeCenterActivity extends BamenMvpActivity<CloudPhoneRechargePresenter2>
        implements ExchangeContract.View2, ExchangeDetailContract.View2 {

    private boolean exchangeNewDevice;
    private CloudPhoneInfo.ContentBean contentBean;
    /**
     * A second presenter, used only for voucher details. This activity attaches it in initData and
     * detaches it in onDestroy.
     */
    private final ExchangeRewardDetailPresenter detailPresenter = new ExchangeRewardDetailPresenter();
    private OptionAdapter<CloudPhoneRechargeInfo.ContentBean> billingAdapter;
    private OptionAdapter<PurchaseSystemInfo.ContentBean> imageAdapter;
    private OptionAdapter<ExchangeRewardInfo.ContentBean> voucherAdapter;
    private TextView remarkTv;

    @Override
    public void initData(JumpParameter bundle) {
        exchangeNewDevice = getIntent().getBooleanExtra("exchangeNewDevice", true);
        contentBean = getIntent().getParcelableExtra("contentBean");
        // Without a device there is nothing to renew, so new-device mode is forced. The renewal
        // branches that read contentBean are then never taken while it is null.
        if (contentBean == null) exchangeNewDevice = true;
        detailPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        remarkTv = findViewById(R.id.tv_remark);
        billingAdapter = new OptionAdapter<>(findViewById(R.id.rv_billing), CloudPhoneRechargeInfo.ContentBean::getName);
        // Choosing another plan makes the vouchers on screen stale, so the voucher row is reloaded
        // for the new plan.
        billingAdapter.setOnItemClickListener((a, v, position) -> {
            billingAdapter.select(position);
            loadVouchers();
        });
        imageAdapter = new OptionAdapter<>(findViewById(R.id.rv_image), PurchaseSystemInfo.ContentBean::getName);
        imageAdapter.setOnItemClickListener((a, v, position) -> imageAdapter.select(position));
        voucherAdapter = new OptionAdapter<>(findViewById(R.id.rv_voucher),
                v -> v.getName() + "（" + v.getEffectiveDay() + "天）");
        voucherAdapter.setOnItemClickListener((a, v, position) -> {
            voucherAdapter.select(position);
            // Selecting a voucher fetches its detail, which replaces the remark text in
            // showExchangeDetail.
            detailPresenter.loadExchangeDetail(voucherAdapter.getItem(position).getId());
        });
        // The image row shows only for a new device. For a renewal loadPurchaseInfo is never
        // called, so no image is selected and exchange() sends 0 for the image.
        findViewById(R.id.ll_image).setVisibility(exchangeNewDevice ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_target)).setText(exchangeNewDevice ? "兑换新设备" : "续费设备：" + contentBean.getPhoneId());
        findViewById(R.id.tv_exchange).setOnClickListener(v -> exchange());
        presenter.loadRechargeInfo();
        if (exchangeNewDevice) presenter.loadPurchaseInfo();
    }

    /**
     * Resets the voucher row and the remark for the selected plan, then asks for that plan's
     * vouchers. clear() alone does not redraw the row; select(0) resets the index and calls
     * notifyDataSetChanged, so the emptied row shows while the request runs. With no plan selected
     * nothing is requested and the voucher row stays empty.
     */
    private void loadVouchers() {
        voucherAdapter.getData().clear();
        voucherAdapter.select(0);
        remarkTv.setText("");
        CloudPhoneRechargeInfo.ContentBean billing = billingAdapter.selected();
        if (billing != null) presenter.loadExchangeRewards(1, billing.getId(), 1);
    }

    /**
     * Sends the exchange for the selected voucher, plan and image. The mode argument is 1 for a
     * new device and 2 for a renewal. The image id falls back to 0 when none is selected, and the
     * device id is 0 for a new device. The loading dialog opened here is closed in
     * showExchangeResult.
     */
    private void exchange() {
        ExchangeRewardInfo.ContentBean voucher = voucherAdapter.selected();
        CloudPhoneRechargeInfo.ContentBean billing = billingAdapter.selected();
        // A selection is null when its row is empty or its index is past the end, for example when
        // a plan has no vouchers.
        if (voucher == null || billing == null) {
            toast("暂无可用的兑换券");
            return;
        }
        PurchaseSystemInfo.ContentBean image = imageAdapter.selected();
        showLoading("兑换中...");
        presenter.exchangeVoucher(voucher.getId(), voucher.getId(), exchangeNewDevice ? 1 : 2, billing.getId(),
                image == null ? 0 : image.getId(), exchangeNewDevice ? 0 : contentBean.getCloudPhoneId());
    }

    @Override
    public void showRechargeInfo(CloudPhoneRechargeInfo info) {
        List<CloudPhoneRechargeInfo.ContentBean> billings = new ArrayList<>();
        if (info != null && info.getContent() != null) {
            for (CloudPhoneRechargeInfo.ContentBean b : info.getContent()) {
                // For a renewal, only plans whose id equals the device's billingId are kept. For
                // example, with plans 3, 5 and 7 and a billingId of 5, the row holds only plan 5.
                // If no plan matches, the row is empty and loadVouchers requests nothing.
                if (exchangeNewDevice || b.getId() == contentBean.getBillingId()) billings.add(b);
            }
        }
        // Selecting index 0 before loading vouchers makes the first plan's vouchers appear without
        // a tap.
        billingAdapter.setNewData(billings);
        billingAdapter.select(0);
        loadVouchers();
    }

    @Override
    public void showPurchaseInfo(PurchaseSystemInfo info) {
        if (info != null && info.getContent() != null) {
            imageAdapter.setNewData(info.getContent());
            imageAdapter.select(0);
        }
    }

    @Override
    public void showExchangeReward(long billingId, int page, ExchangeRewardInfo info) {
        CloudPhoneRechargeInfo.ContentBean billing = billingAdapter.selected();
        // Drops replies that are not for the plan selected now. If the user taps plan B while plan
        // A's vouchers are loading, A's reply arrives carrying A's id and is ignored.
        if (billing == null || billing.getId() != billingId || info == null || info.getContent() == null) return;
        voucherAdapter.setNewData(info.getContent());
        voucherAdapter.select(0);
        // The first voucher's detail is loaded so the remark matches the preselected voucher. An
        // empty voucher list leaves the remark blank, as loadVouchers set it.
        if (voucherAdapter.selected() != null) detailPresenter.loadExchangeDetail(voucherAdapter.selected().getId());
    }

    @Override
    public void showExchangeDetail(ExchangeRewardDetailInfo info) {
        if (info != null && info.getContent() != null) {
            remarkTv.setText(info.getContent().getRemark() + "\n有效期至: " + info.getContent().getEndTime());
        }
    }

    @Override
    public void showExchangeResult(DataObject result) {
        dismissLoading();
        // On success the home device list is told to refresh before the screen closes. On failure
        // the server's message or a default text is shown, and the user can try again.
        if (result != null && result.getStatus() == 1) {
            toast("兑换成功");
            EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
            finish();
        } else {
            toast(result == null || TextUtils.isEmpty(result.getMsg()) ? "兑换失败，请重试" : result.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        detailPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public CloudPhoneRechargePresenter2 createPresenter() {
        return new CloudPhoneRechargePresenter2();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable throwable) {
    }

    /** A row of choices of which one is selected. */
    static class OptionAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        /**
         * Turns an item into the text shown on its option.
         */
        private final Function<T, String> label;
        /**
         * Index of the selected item. It is not clamped, so it can point past the data, and
         * selected() then returns null.
         */
        private int selected;

        OptionAdapter(RecyclerView recyclerView, Function<T, String> label) {
            super(R.layout.item_exchange_option, new ArrayList<>());
            this.label = label;
            // The row scrolls horizontally, and the adapter installs itself on the RecyclerView it
            // was given.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(this);
        }

        /**
         * Stores the index and redraws every row, so the highlight moves to the new choice.
         */
        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        T selected() {
            return selected < getData().size() ? getData().get(selected) : null;
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            helper.setText(R.id.tv_name, label.apply(item));
            // An item is highlighted when its index in the data equals the selected index.
            helper.getView(R.id.tv_name).setSelected(getData().indexOf(item) == selected);
        }
    }
}
