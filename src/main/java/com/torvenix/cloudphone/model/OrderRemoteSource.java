package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.cloudphone.OrderDetailInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.contract.OrderPayContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * Both requests use the order number as given; a null or empty one reaches the gateway
 * unchecked.
 */
public class OrderRemoteSource implements OrderPayContract.Repository {
    @Override
    public Flowable<PayResultBean> requestPayResult(String orderNo) {
        return GatewayApiClient.getInstance().getApi().queryOrder(orderNo);
    }

    @Override
    public Flowable<OrderDetailInfo> requestOrderDetail(String orderNo) {
        return GatewayApiClient.getInstance().getApi().getOrderDetail(orderNo);
    }
}
