/*
 * Shows a paged, pull-to-refresh list of the user's free (claimed) orders and opens a detail
 * screen for a tapped row. initData creates the backing list and asks for page 1. initView wires
 * the adapter and the refresh, load-more and retry handlers, each of which calls
 * presenter.loadFreeOrders with a page size of 10. The presenter answers through
 * showFreeOrderList, which merges the rows into orderList, moves pageNum forward and switches the
 * StatusView between content, empty and error. The adapter keeps the list instance it was built
 * with, so rows are cleared and refilled in place rather than replaced.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.view.View;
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
import com.torvenix.cloudphone.contract.MyOrderContract;
import com.torvenix.cloudphone.presenter.MyOrderPresenter;
import com.torvenix.cloudphone.data.cloudphone.MyOrderListInfo;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_my_order)
public class FreeOrderActivity extends BamenMvpActivity<MyOrderPresenter> implements MyOrderContract.OrderListView {

    @BindView(R.id.status_view_order)
    StatusView myOrderStatusView;
    @BindView(R.id.smartRefreshLayout_order)
    SmartRefreshLayout myOrderSmartRefreshLayout;
    @BindView(R.id.recyclerview_order)
    RecyclerView myOrderRecyclerView;
    @BindView(R.id.tv_title)
    TextView titleTv;

    /**
     * Last page that was actually shown. Load-more asks for pageNum + 1, and only
     * showFreeOrderList advances it, so a failed or empty load-more leaves it unchanged.
     */
    private int pageNum = 1;
    /**
     * Shared by the adapter, the click handler and showFreeOrderList; rows are looked up here by
     * adapter position.
     */
    private List<MyOrderListInfo.ContentBean> orderList;
    private BaseQuickAdapter<MyOrderListInfo.ContentBean, BaseViewHolder> orderAdapter;

    @Override
    public void initData(JumpParameter bundle) {
        orderList = new ArrayList<>();
        myOrderStatusView.showLoadingView();
        presenter.loadFreeOrders(pageNum, 10);
    }


    @Override
    public void initView() {
        titleTv.setText("领取订单");
        // The layout is shared with MyOrderActivity, where tv_free opens this screen, so the entry
        // is hidden here while keeping its space.
        findViewById(R.id.tv_free).setVisibility(View.INVISIBLE);
        orderAdapter = new FreeOrderAdapter(this, R.layout.item_my_order, orderList);
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores the tap when ClickUtils reports a fast repeat click, so one tap opens one
            // detail screen.
            if (ClickUtils.isFastClick()) {
                return;
            }
            //订单详情
            MyOrderListInfo.ContentBean info = orderList.get(position);
            // The detail screen makes no request of its own, so every field it shows is passed
            // here under the keys FreeOrderDetailActivity reads.
            Intent intent = new Intent(this, FreeOrderDetailActivity.class);
            intent.putExtra("orderNo", info.getOrderNo());
            intent.putExtra("orderName", info.getOrderName());
            intent.putExtra("billingName", info.getBillingName());
            intent.putExtra("createTime", info.getCreateTime());
            startActivity(intent);
        });
        myOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myOrderRecyclerView.setAdapter(orderAdapter);
        // Refresh restarts at page 1; showFreeOrderList clears the old rows only when that page
        // comes back with rows.
        myOrderSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            presenter.loadFreeOrders(pageNum, 10);
        });
        myOrderSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //页码在加载成功后才更新
            int nextPage = pageNum + 1;
            presenter.loadFreeOrders(nextPage, 10);
        });
        // Sets the empty placeholder's image and text for this list.
        myOrderStatusView.setOnEmptyViewConvertListener(holder -> {
            ImageView ivDefault = holder.getView(R.id.iv_default);
            Glide.with(context).load(R.mipmap.ic_def_order).into(ivDefault);
            TextView tvEmpty = holder.getView(R.id.tv_empty);
            tvEmpty.setText("没有领取订单记录哦");
        });

        myOrderStatusView.setOnErrorViewConvertListener(holder -> {
            // Retry shows the loader and resets to page 1, so the reply reaches the page-1
            // branches that can replace the error view.
            holder.getView(R.id.tv_retry).setOnClickListener(v -> {
                myOrderStatusView.showLoadingView();
                pageNum = 1;
                presenter.loadFreeOrders(pageNum, 10);
            });
        });
    }

    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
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
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void showFreeOrderList(int currentPage, MyOrderListInfo info) {
        // Both spinners are stopped on every reply, because the callback cannot tell whether a
        // refresh or a load-more started the request.
        myOrderSmartRefreshLayout.finishRefresh();
        myOrderSmartRefreshLayout.finishLoadMore();
        // Only status 1 with a non-empty content list changes the rows. For example, with pageNum
        // 2, load-more requests page 3; a reply with rows sets pageNum to 3 and appends them. An
        // empty or failed reply for page 3 changes nothing, and the next load-more asks for page 3
        // again.
        if (null != info && info.getStatus() == 1) {
            if (null != info.getContent() && info.getContent().size() > 0) {
                if (currentPage == 1) {
                    orderList.clear();
                } else {
                    pageNum = currentPage;
                }
                myOrderStatusView.showContentView();
                orderList.addAll(info.getContent());
                orderAdapter.notifyDataSetChanged();
            } else {
                // The empty and error views replace the list only for page 1; on later pages the
                // rows already shown stay.
                if (currentPage == 1) {
                    myOrderStatusView.showEmptyView();
                }
            }
        } else {
            if (currentPage == 1) {
                myOrderStatusView.showErrorView();
            }
        }
    }

    /**
     * This screen only requests free orders, so the paid-order callback does nothing.
     */
    @Override
    public void showOrderList(int currentPage, MyOrderListInfo info) {

    }
}
