/*
 * Shows a paged, pull-to-refresh list of the user's orders. It opens OrderDetailActivity1 with the
 * tapped order's number and opens FreeOrderActivity from the tv_free entry. initData asks for page
 * 1, the refresh, load-more and retry handlers call presenter.loadOrders with a page size of 10,
 * and showOrderList merges each reply into orderList. Because usesEventBus returns true, a
 * PayResultSuccessEvent also reloads page 1. OrderDetailActivity posts that event when its payment
 * query does not confirm success.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.content.Intent;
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
import com.torvenix.cloudphone.data.event.PayResultSuccessEvent;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_my_order)
public class MyOrderActivity extends BamenMvpActivity<MyOrderPresenter> implements MyOrderContract.OrderListView {

    @BindView(R.id.status_view_order)
    StatusView myOrderStatusView;
    @BindView(R.id.smartRefreshLayout_order)
    SmartRefreshLayout myOrderSmartRefreshLayout;
    @BindView(R.id.recyclerview_order)
    RecyclerView myOrderRecyclerView;

    /**
     * Last page that was actually shown. Load-more requests pageNum + 1, and only showOrderList
     * advances it after a non-empty reply.
     */
    private int pageNum = 1;
    /**
     * The adapter, the click handler and showOrderList all use this same list instance.
     */
    private List<MyOrderListInfo.ContentBean> orderList;
    private BaseQuickAdapter<MyOrderListInfo.ContentBean, BaseViewHolder> orderAdapter;

    @Override
    public void initData(JumpParameter bundle) {
        orderList = new ArrayList<>();
        myOrderStatusView.showLoadingView();
        presenter.loadOrders(pageNum, 10);
    }


    @Override
    public void initView() {

        orderAdapter = new MyOrderAdapter(this, R.layout.item_my_order, orderList);
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops the tap when ClickUtils reports a fast repeat click, so one tap opens one
            // detail screen.
            if (ClickUtils.isFastClick()) {
                return;
            }
            //订单详情
            Intent intent = new Intent(this, OrderDetailActivity1.class);
            // Only the order number is passed, under the key order_no.
            intent.putExtra("order_no", orderList.get(position).getOrderNo());
            startActivity(intent);
        });
        myOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myOrderRecyclerView.setAdapter(orderAdapter);
        // Refresh starts again at page 1; showOrderList clears the old rows when that page returns
        // rows.
        myOrderSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            presenter.loadOrders(pageNum, 10);
        });
        myOrderSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //页码在加载成功后才更新
            int nextPage = pageNum + 1;
            presenter.loadOrders(nextPage, 10);
        });
        myOrderStatusView.setOnEmptyViewConvertListener(holder -> {
            ImageView ivDefault = holder.getView(R.id.iv_default);
            Glide.with(context).load(R.mipmap.ic_def_order).into(ivDefault);
            TextView tvEmpty = holder.getView(R.id.tv_empty);
            tvEmpty.setText("没有订单记录哦");
        });

        // Retry shows the loader and resets to page 1, so the reply can swap the error view for
        // content or the empty view.
        myOrderStatusView.setOnErrorViewConvertListener(holder -> {
            holder.getView(R.id.tv_retry).setOnClickListener(v -> {
                myOrderStatusView.showLoadingView();
                pageNum = 1;
                presenter.loadOrders(pageNum, 10);
            });
        });

        // tv_free opens the free-order list; FreeOrderActivity hides this same entry in the shared
        // layout.
        findViewById(R.id.tv_free).setOnClickListener(v -> {
            startActivity(new Intent(context, FreeOrderActivity.class));
        });
    }

    /**
     * Runs on the main thread because it calls the presenter and, through it, touches the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEventBus(PayResultSuccessEvent event) {
        // Reloads from page 1, so a reply with rows clears the list and shows the updated orders.
        pageNum = 1;
        presenter.loadOrders(pageNum, 10);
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
        // Returning true lets paySuccessEventBus receive events.
        return true;
    }


    @Override
    public void showOrderList(int currentPage, MyOrderListInfo info) {
        // Both spinners are stopped on every reply, whichever gesture started the request.
        myOrderSmartRefreshLayout.finishRefresh();
        myOrderSmartRefreshLayout.finishLoadMore();
        // Only status 1 with non-empty content changes the rows. Example: with pageNum 1, a page-2
        // reply with rows sets pageNum to 2 and appends them; an empty page-2 reply leaves pageNum
        // at 1.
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
                // On later pages an empty or failed reply keeps the rows already shown and only
                // ends the load-more.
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
     * Free orders are shown by FreeOrderActivity, so this callback does nothing here.
     */
    @Override
    public void showFreeOrderList(int currentPage, MyOrderListInfo info) {
    }
}
