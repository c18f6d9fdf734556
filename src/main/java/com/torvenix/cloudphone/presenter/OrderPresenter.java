package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.OrderContract;
import com.torvenix.cloudphone.model.OrderRepository;
import com.torvenix.cloudphone.net.RxSchedulers;

/**
 * Presenter for submitting, cancelling and paying orders. Unlike the other presenters, it does not
 * call NetWorkUtils.checkNetwork first.
 */
public class OrderPresenter extends BasePresenter<OrderContract.View2>
        implements OrderContract.Presenter {

    private OrderRepository orderRepository = new OrderRepository();

    /**
     * Both the result and any error are ignored, so the view is never told how the submit went.
     */
    @Override
    public void submitOrder(int isRenew, String productId, long cloudPhoneId, String cloudPhoneNo) {
        orderRepository.requestSubmitOrder(
                isRenew,
                productId,
                cloudPhoneId,
                cloudPhoneNo)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(resultOrderInfo -> {
                }, throwable -> {
                });
    }

    /**
     * On failure the view receives null in place of a cancel result.
     */
    @Override
    public void cancelOrder(String cancelType, String cancelDesc, String cancelExtra) {
        orderRepository.requestCancelOrder(
                cancelType,
                cancelDesc,
                cancelExtra)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(cancelOrderInfo -> {
                    if (isViewAttached())
                        view.showPayResult(cancelOrderInfo);
                }, throwable -> {
                    if (isViewAttached())
                        view.showPayResult(null);
                });
    }

    /**
     * On failure the view receives null in place of a pay result.
     */
    @Override
    public void payOrder(String payType, String price, String payContent) {
        orderRepository.requestPayOrder(
                payType,
                price,
                payContent)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(payResultBean -> {
                    if (isViewAttached())
                        view.showOrder(payResultBean);
                }, throwable -> {
                    if (isViewAttached())
                        view.showOrder(null);
                });
    }
}
