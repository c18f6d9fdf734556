/*
 * Shows the user's vouchers in two tabs and pages through them. selectTab resets the shared list
 * and asks for page 1 of the chosen tab; load more asks for the page after the last one that
 * returned items. Replies come back to showExchangeRewards or showLostExchangeRewards. Each is
 * ignored unless its tab is still the current one, and showPage merges the page into the list and
 * sets the status view.
 */
package com.torvenix.cloudphone.ui.activity.exchange;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.ExchangeRewardView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.presenter.ExchangeRewardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * My vouchers: the usable ones (status 1) and the lost ones (status 3, used up or expired). A
 * usable voucher is exchanged for a new device in the exchange centre.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_exchange_reward)
public class ExchangeRewardActivity extends BamenMvpActivity<ExchangeRewardPresenter> implements ExchangeRewardView.View2 {

    /**
     * The adapter is built on this list itself, so the code here edits the list and then notifies
     * the adapter.
     */
    private final List<ExchangeRewardInfo.ContentBean> vouchers = new ArrayList<>();
    private BaseQuickAdapter<ExchangeRewardInfo.ContentBean, BaseViewHolder> adapter;
    private StatusView statusView;
    private SmartRefreshLayout refreshLayout;
    private TextView usableTv;
    private TextView lostTv;
    private boolean lost;
    /**
     * The last page that returned items; load more requests pageIndex + 1.
     */
    private int pageIndex = 1;

    @Override
    public void initViews() {
        statusView = findViewById(R.id.status_view_reward);
        refreshLayout = findViewById(R.id.refresh_reward);
        usableTv = findViewById(R.id.tv_usable);
        lostTv = findViewById(R.id.tv_lost);
        RecyclerView recyclerView = findViewById(R.id.rv_reward);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ExchangeRewardInfo.ContentBean, BaseViewHolder>(R.layout.item_exchange_reward, vouchers) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangeRewardInfo.ContentBean item) {
                // The use button shows only on the usable tab, and its click is routed to the
                // child click listener set below.
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_billing, item.getBillingName() + " " + item.getEffectiveDay() + "天")
                        .setText(R.id.tv_end_time, "有效期至: " + item.getEndTime())
                        .setGone(R.id.tv_use, !lost)
                        .addOnClickListener(R.id.tv_use);
            }
        };
        // Every voucher's button opens the exchange centre in new-device mode with no device. The
        // tapped row is not passed on, because the exchange centre loads vouchers per plan by
        // itself.
        adapter.setOnItemChildClickListener((a, view, position) ->
                startActivity(new Intent(this, ExchangeCenterActivity.class).putExtra("exchangeNewDevice", true)));
        recyclerView.setAdapter(adapter);
        statusView.setOnEmptyViewConvertListener(holder -> ((TextView) holder.getView(R.id.tv_empty)).setText("暂无兑换券"));
        // Retry from the error view reloads page 1 of whichever tab is current.
        statusView.setOnErrorViewConvertListener(holder -> holder.getView(R.id.tv_retry).setOnClickListener(v -> load(1)));
        refreshLayout.setOnLoadMoreListener(layout -> load(pageIndex + 1));
        usableTv.setOnClickListener(v -> selectTab(false));
        lostTv.setOnClickListener(v -> selectTab(true));
        selectTab(false);
    }

    /**
     * The list is cleared and the loading view shown before page 1 is requested, so rows from the
     * other tab do not stay on screen.
     */
    private void selectTab(boolean lost) {
        this.lost = lost;
        usableTv.setSelected(!lost);
        lostTv.setSelected(lost);
        vouchers.clear();
        adapter.notifyDataSetChanged();
        statusView.showLoadingView();
        load(1);
    }

    private void load(int page) {
        if (lost) {
            presenter.loadLostExchangeRewards(3, page);
        } else {
            presenter.loadExchangeRewards(1, page);
        }
    }

    /**
     * finishLoadMore runs first, so the spinner stops on every path. A failed or malformed reply
     * shows the error view only for page 1; for later pages the list is kept. Page 1 replaces the
     * list. An empty page 1 shows the empty view. An empty later page leaves pageIndex unchanged,
     * so the next load more asks for the same page again.
     */
    private void showPage(int page, ExchangeRewardInfo info) {
        refreshLayout.finishLoadMore();
        if (info == null || info.getStatus() != 1 || info.getContent() == null) {
            if (page == 1) statusView.showErrorView();
            return;
        }
        if (page == 1) vouchers.clear();
        if (info.getContent().isEmpty()) {
            if (page == 1) statusView.showEmptyView();
            return;
        }
        pageIndex = page;
        vouchers.addAll(info.getContent());
        adapter.notifyDataSetChanged();
        statusView.showContentView();
    }

    @Override
    public void showLostExchangeRewards(int page, ExchangeRewardInfo info) {
        // Ignored when the user switched to the usable tab before this reply arrived.
        if (lost) showPage(page, info);
    }

    @Override
    public void showExchangeRewards(int page, ExchangeRewardInfo info) {
        if (!lost) showPage(page, info);
    }

    @Override
    public void showExchangeResult(long id, DataObject result) {
    }

    @Override
    public ExchangeRewardPresenter createPresenter() {
        return new ExchangeRewardPresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
