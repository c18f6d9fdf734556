package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.cloudphone.OrderDetailInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.contract.OrderPayContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * Both requests use the order id string as given; a null or empty id reaches the gateway
 * unchecked.
 */
public class OrderRemoteSource implements OrderPayContract.Repository {
    @Override
    public Flowable<PayResultBean> requestPayResult(String orderId) {
        return GatewayApiClient.getInstance().getApi().queryOrder(orderId);
    }

    @Override
    public Flowable<OrderDetailInfo> requestOrderDetail(String orderId) {
        return GatewayApiClient.getInstance().getApi().getOrderDetail(orderId);
    }
}
