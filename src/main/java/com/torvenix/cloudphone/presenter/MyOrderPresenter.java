package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.MyOrderContract;
import com.torvenix.cloudphone.model.MyOrderRepository;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

/**
 * Loads a user's order lists by page. Each call echoes the page back to the view so the result
 * lands on the matching page.
 */
public class MyOrderPresenter extends BasePresenter<MyOrderContract.OrderListView> implements MyOrderContract.Presenter {

    MyOrderRepository myOrderRepository = new MyOrderRepository();
    /**
     * Loads a page of the free (trial) orders. On failure the view gets null for that page.
     */
    @Override
    public void loadFreeOrders(int page, int size) {
        NetWorkUtils.checkNetwork();
        myOrderRepository.requestFreeOrders(page, size)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(myOrderListInfo -> {
                    if (isViewAttached())
                        view.showFreeOrderList(page, myOrderListInfo);
                }, throwable -> {
                    if (isViewAttached())
                        view.showFreeOrderList(page, null);
                });
    }

    /**
     * Loads a page of all orders (loadFreeOrders serves the trial list). On failure
     * it also gives null for that page.
     */
    @Override
    public void loadOrders(int page, int size) {
        NetWorkUtils.checkNetwork();
        myOrderRepository.requestOrders(page, size)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(myOrderListInfo -> {
                    if (isViewAttached())
                        view.showOrderList(page, myOrderListInfo);
                }, throwable -> {
                    if (isViewAttached())
                        view.showOrderList(page, null);
                });
    }
}
