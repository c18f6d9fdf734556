/*
 * Forwards two paged order queries to the gateway, passing page and size through unchanged, and
 * returns each Retrofit Flowable without subscribing.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.cloudphone.MyOrderListInfo;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * Order lists: the trial orders and all orders, by page.
 */
public class MyOrderRepository {

    public Flowable<MyOrderListInfo> requestFreeOrders(int page, int size) {
        return GatewayApiClient.getInstance().getApi().queryTrialPhoneOrderList(page, size);
    }

    public Flowable<MyOrderListInfo> requestOrders(int page, int size) {
        // Same paging as the trial list, on the endpoint for all orders.
        return GatewayApiClient.getInstance().getApi().queryOrderList(page, size);
    }
}
