package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.MyOrderContract;
import com.torvenix.cloudphone.model.MyOrderRepository;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

/**
 * Loads a user's order list by status. Each call echoes status back to the view so the result
 * lands on the matching list.
 */
public class MyOrderPresenter extends BasePresenter<MyOrderContract.OrderListView> implements MyOrderContract.Presenter {

    MyOrderRepository myOrderRepository = new MyOrderRepository();
    /**
     * Loads the first set of orders. On failure the view gets null for that status.
     */
    @Override
    public void loadMyOrders(int status, int tabPosition) {
        NetWorkUtils.checkNetwork();
        myOrderRepository.requestMyOrders(status, tabPosition)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(myOrderListInfo -> {
                    if (isViewAttached())
                        view.showFreeOrderList(status, myOrderListInfo);
                }, throwable -> {
                    if (isViewAttached())
                        view.showFreeOrderList(status, null);
                });
    }

    /**
     * Loads the orders of the page list (loadMyOrders serves the trial list). On failure
     * it also gives null for that status.
     */
    @Override
    public void loadMyOrdersPage(int status, int tabPosition) {
        NetWorkUtils.checkNetwork();
        myOrderRepository.requestMyOrdersPage(status, tabPosition)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(myOrderListInfo -> {
                    if (isViewAttached())
                        view.showOrderList(status, myOrderListInfo);
                }, throwable -> {
                    if (isViewAttached())
                        view.showOrderList(status, null);
                });
    }
}
