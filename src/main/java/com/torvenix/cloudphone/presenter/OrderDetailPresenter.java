/*
 * Fetches an order's detail and its pay result for a view, both through one chain: check the
 * network, call the repository, apply RxSchedulers, bind through view.bindAutoDispose, then report
 * only while the view is attached. A failed request reaches the view as null instead of an error,
 * so the view must accept a null detail or pay result.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.OrderPayContract;
import com.torvenix.cloudphone.model.OrderRemoteSource;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class OrderDetailPresenter extends BasePresenter<OrderPayContract.View2>
        implements OrderPayContract.Presenter {

    private OrderRemoteSource orderDetailRepository = new OrderRemoteSource();

    @Override
    public void loadOrderDetail(String orderNo) {
        NetWorkUtils.checkNetwork();
        // orderNo goes to the repository as given; nothing here checks it for null or empty.
        orderDetailRepository.requestOrderDetail(orderNo)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(orderDetailInfo -> {
                    // Attachment is checked when the result arrives, after this method has
                    // returned.
                    if (isViewAttached())
                        view.showOrderDetail(orderDetailInfo);
                }, throwable -> {
                    if (isViewAttached())
                        view.showOrderDetail(null);
                });
    }

    /**
     * Queries the pay result for orderNo. userInit is not used by the request; it is handed back
     * to the view unchanged, on success and on failure alike.
     */
    @Override
    public void queryPayResult(final String orderNo, final boolean userInit) {
        NetWorkUtils.checkNetwork();
        orderDetailRepository.requestPayResult(orderNo)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(payResultBean -> {
                    if (isViewAttached())
                        view.showPayResult(payResultBean, userInit);
                }, throwable -> {
                    if (isViewAttached())
                        view.showPayResult(null, userInit);
                });
    }
}
