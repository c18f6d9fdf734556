package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.cloudphone.OrderDetailInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;

import io.reactivex.Flowable;

/**
 * Pay-status contract for one order. The presenter takes an order number, while the repository
 * takes a request path.
 */
public interface OrderPayContract {
    interface Presenter {
        void setPayLoading(String orderNo, boolean isPay);

        void loadOrderDetail(String orderNo);
    }

    interface Repository {
        Flowable<OrderDetailInfo> requestOrderDetail(String path);

        Flowable<PayResultBean> requestPayResult(String path);
    }

    interface View2 extends BaseView {
        void showOrderDetail(OrderDetailInfo info);

        /**
         * The boolean is passed alongside the result and is not part of PayResultBean.
         */
        void showPayResult(PayResultBean result, boolean status);
    }
}
