/*
 * Payment flows for cloud phones backed by PayRemoteSource: purchase and billing info, SDK pay
 * orders, pay result queries, free trials, plan change orders and pay channels. Every method
 * follows one shape. It checks the network, builds a Flowable from the model, composes it with
 * RxSchedulers.applySchedulers() and the view's bindLifecycle(), and subscribes one success and
 * one error consumer that pass the result or null to a matching view method. The only field is the
 * model. Values that must come back with a request, userInit and action, are captured per call.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ChangeOrderContract;
import com.torvenix.cloudphone.model.PayRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PreChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.pay.PayChannelBean;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;
import com.torvenix.cloudphone.util.NetWorkUtils;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Only submitSdkPay touches the loading indicator, and only to hide it; no method here shows it.
 * Every error path except loadPurchaseInfo's prints the stack trace.
 */
public class CloudPhoneRechargePresenter extends BasePresenter<ChangeOrderContract.View2> implements ChangeOrderContract.Presenter {

    /**
     * Source of every request in this presenter, created once per presenter instance.
     */
    private PayRemoteSource model = new PayRemoteSource();

    /**
     * Fetches purchase info with no arguments and passes it, or null after an error, to
     * showPurchaseInfo. Unlike the other methods here, its error path does not print the stack
     * trace.
     */
    @Override
    public void loadPurchaseInfo() {
        NetWorkUtils.checkNetwork();
        Flowable<PurchaseSystemInfo> call1 =
                model.requestPurchaseInfo();
        call1.compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<PurchaseSystemInfo>() {
            @Override
            public void accept(PurchaseSystemInfo d) {
                if (isViewAttached()) {
                    view.showPurchaseInfo(d);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.showPurchaseInfo(null);
            }
        });
    }

    /**
     * Fetches the billing list, for renewing renewalPhoneId when it is positive. An error is
     * printed and reported as
     * showRechargeInfo(null).
     */
    @Override
    public void loadRechargeInfo(int renewalPhoneId) {
        // The request is built right after this call, and nothing in this method branches on it.
        NetWorkUtils.checkNetwork();
        // No check on the sign of renewalPhoneId is made here; it is passed to the model
        // unchanged.
        Flowable<CloudPhoneRechargeInfo> call1 = model.requestRechargeInfo(renewalPhoneId);
        call1.compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<CloudPhoneRechargeInfo>() {
            @Override
            public void accept(CloudPhoneRechargeInfo d) {
                if (isViewAttached()) {
                    view.showRechargeInfo(d);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Printed before the attached check, so the trace appears even when the view is
                // gone.
                throwable.printStackTrace();
                if (isViewAttached()) {
                    view.showRechargeInfo(null);
                }
            }
        });
    }

    /**
     * Passes payChannel, billingCycleId, num and renewalPhoneIds to the model unchanged, with the
     * phone ids as one string. The order, or null on error, goes to showSdkPayOrder before the
     * loading indicator is hidden.
     */
    @Override
    public void submitSdkPay(String payChannel, long billingCycleId, int num, String renewalPhoneIds) {
        NetWorkUtils.checkNetwork();
        Flowable<SdkPayOrderBean> call1 =
                model.requestSdkPayOrder(payChannel, billingCycleId, num, renewalPhoneIds);
        call1.compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<SdkPayOrderBean>() {
            @Override
            public void accept(SdkPayOrderBean d) {
                if (isViewAttached()) {
                    view.showSdkPayOrder(d);
                    view.hideLoading();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Printed even when the view has already detached.
                throwable.printStackTrace();
                if (isViewAttached()) {
                    view.showSdkPayOrder(null);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * This queries the payment result for orderNo. userInit is not sent to the server. It only
     * travels back to the view with the result, on success and on failure alike.
     */
    @Override
    public void queryPayResult(String orderNo, boolean userInit) {
        NetWorkUtils.checkNetwork();
        Flowable<PayResultBean> call1 =
                model.requestPayResult(orderNo);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new PayResultConsumer(userInit), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.showPayResult(null, userInit);
                        }
                    }
                });
    }

    /**
     * Claims the free trial of a billing cycle. The view gets the raw DataObject, or null on error.
     */
    @Override
    public void freeTrial(long billingCycleId) {
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestFreeTrial(billingCycleId);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            view.showFreeTrialResult(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.showFreeTrialResult(null);
                        }
                    }
                });
    }

    /**
     * action is not part of the request. It is only echoed to showPreChangeOrder, on both the success
     * and the error path.
     */
    @Override
    public void loadPreChangeOrder(long cloudPhoneId, String billingId, String payChannel, int action) {
        NetWorkUtils.checkNetwork();
        // billingId is a String here, unlike the long billingCycleId of submitSdkPay and
        // freeTrial, and it is passed on unchanged.
        Flowable<DataObject<PreChangeOrderInfo>> call1 = model.requestPreChangeOrder(cloudPhoneId, billingId, payChannel);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject<PreChangeOrderInfo>>() {
                    @Override
                    public void accept(DataObject<PreChangeOrderInfo> d) {
                        if (isViewAttached()) {
                            // The response is passed on whatever its status, and only the error
                            // path produces null. A non-null d may therefore still carry a status
                            // the view has to check.
                            view.showPreChangeOrder(d, action);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.showPreChangeOrder(null, action);
                        }
                    }
                });
    }

    /**
     * Submits a change order for a phone with the given billing id and pay channel. Null reports
     * failure.
     */
    @Override
    public void submitChangeOrder(long cloudPhoneId, String billingId, String payChannel) {
        NetWorkUtils.checkNetwork();
        // Sends the same cloudPhoneId, billingId and payChannel values that loadPreChangeOrder
        // sends, but no action is echoed back.
        Flowable<DataObject<ChangeOrderInfo>> call1 = model.requestChangeOrder(cloudPhoneId, billingId, payChannel);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject<ChangeOrderInfo>>() {
                    @Override
                    public void accept(DataObject<ChangeOrderInfo> d) {
                        if (isViewAttached()) {
                            view.showChangeOrder(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.showChangeOrder(null);
                        }
                    }
                });
    }

    /**
     * Requests the pay channel list with a caller-built parameter map, which goes to the model as
     * is and is neither read nor changed here. The wrapped list, or null on error, goes to
     * showPayChannels.
     */
    @Override
    public void loadPayChannels(Map<String, Object> params) {
        NetWorkUtils.checkNetwork();
        Flowable<DataObject<List<PayChannelBean>>> call1 = model.requestPayChannels(params);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject<List<PayChannelBean>>>() {
                    @Override
                    public void accept(DataObject<List<PayChannelBean>> d) {
                        if (isViewAttached()) {
                            view.showPayChannels(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.showPayChannels(null);
                        }
                    }
                });
    }

    /**
     * A named consumer, so the userInit value given to queryPayResult is captured per request and
     * returned with that request's result.
     */
    private class PayResultConsumer implements Consumer<PayResultBean> {
        /**
         * Set once in the constructor and read only in accept.
         */
        private boolean userInit;

        public PayResultConsumer(boolean userInit) {
            this.userInit = userInit;
        }

        @Override
        public void accept(PayResultBean d) {
            if (isViewAttached()) {
                view.showPayResult(d, userInit);
            }
        }
    }
}
