package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * Order contract: the presenter starts each request, the repository returns it as a Flowable of
 * DataObject, and the view receives the outcome.
 */
public interface OrderContract {
    interface Presenter {
        void submitOrder(int id, String path, long userId, String orderNo);

        void cancelOrder(String path, String orderId, String orderType);

        void payOrder(String body, String path, String openId);
    }

    /**
     * Each request takes the same arguments, in the same order, as its presenter method.
     */
    interface Repository {
        Flowable<DataObject> requestPayOrder(String body, String path, String openId);

        Flowable<DataObject> requestCancelOrder(String path, String orderId, String type);

        Flowable<DataObject> requestSubmitOrder(int id, String path, long userId, String orderNo);
    }

    interface View2 extends BaseView {
        void showOrder(DataObject result);

        void showPayResult(DataObject result);
    }
}
