/*
 * The presenter loads the order detail and queries the pay result. The userInit flag given to
 * queryPayResult comes back to the view with the result, while the repository call takes only the
 * order number.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.cloudphone.OrderDetailInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;

import io.reactivex.Flowable;

/**
 * Pay-status contract for one order. The presenter and the repository take its order number.
 */
public interface OrderPayContract {
    interface Presenter {
        void queryPayResult(String orderNo, boolean userInit);

        void loadOrderDetail(String orderNo);
    }

    interface Repository {
        Flowable<OrderDetailInfo> requestOrderDetail(String orderNo);

        Flowable<PayResultBean> requestPayResult(String orderNo);
    }

    interface View2 extends BaseView {
        void showOrderDetail(OrderDetailInfo info);

        void showPayResult(PayResultBean result, boolean userInit);
    }
}
