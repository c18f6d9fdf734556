/*
 * Purchase and renewal payments through RenewalRemoteSource: purchase info, recharge info, SDK pay
 * orders, pay result queries and free trials. Each method checks the network, builds a Flowable
 * from the model, composes it with RxSchedulers.applySchedulers() and the view's bindLifecycle(),
 * and passes the result or null to one view method. No request takes a pay channel, and no extra
 * value travels back with a result, so all five consumers are anonymous and keep no state. Only
 * submitPurchase touches the loading indicator, and only to hide it.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.RechargeContract;
import com.torvenix.cloudphone.model.RenewalRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Holds no per-request state apart from what the anonymous consumers capture. Overlapping calls
 * each report to the view as their own reply arrives.
 */
public class PayOrderPresenter extends BasePresenter<RechargeContract.View2> implements RechargeContract.Presenter {

    /**
     * Created once and shared by all five methods.
     */
    private RenewalRemoteSource model = new RenewalRemoteSource();

    /**
     * Same purchase info load as in the recharge presenter, here from RenewalRemoteSource; the
     * error path calls the view without printing the throwable.
     */
    @Override
    public void loadPurchaseInfo() {
        NetWorkUtils.checkNetwork();
        Flowable<PurchaseSystemInfo> call1 = model.requestPurchaseInfo();
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<PurchaseSystemInfo>() {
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
     * Looks up the result of payOrderNo and passes the PayResultBean, or null after an error, to
     * showPayResult; only the bean is passed.
     */
    @Override
    public void queryPayResult(String payOrderNo) {
        NetWorkUtils.checkNetwork();
        Flowable<PayResultBean> call1 = model.requestPayResult(payOrderNo);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<PayResultBean>() {
                    @Override
                    public void accept(PayResultBean d) {
                        if (isViewAttached()) {
                            view.showPayResult(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Printed even when the view has already detached.
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.showPayResult(null);
                        }
                    }
                });
    }

    /**
     * renewalPhoneId is passed to requestRechargeInfo unchanged. Unlike the other handlers here, the error
     * path does not print the stack trace.
     */
    @Override
    public void loadRechargeInfo(int renewalPhoneId) {
        NetWorkUtils.checkNetwork();
        model.requestRechargeInfo(renewalPhoneId).compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<CloudPhoneRechargeInfo>() {
                    @Override
                    public void accept(CloudPhoneRechargeInfo d) {
                        if (isViewAttached()) {
                            view.showRechargeInfo(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            // Null is the only sign of failure, and the throwable is discarded
                            // without a trace.
                            view.showRechargeInfo(null);
                        }
                    }
                });
    }

    /**
     * Creates a purchase order for num phones, or a renewal of renewalPhoneIds, on billingCycleId. Both outcomes hide the loading
     * indicator after passing the order, or null, to the view. This method does not show the
     * indicator.
     */
    @Override
    public void submitPurchase(long billingCycleId, int num, String renewalPhoneIds) {
        NetWorkUtils.checkNetwork();
        // num and renewalPhoneIds are both passed on unchanged; nothing here checks which one
        // applies.
        Flowable<SdkPayOrderBean> call1 =
                model.requestSdkPayOrder(billingCycleId, num, renewalPhoneIds);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<SdkPayOrderBean>() {
                    @Override
                    public void accept(SdkPayOrderBean d) {
                        if (isViewAttached()) {
                            // The order reaches the view before the indicator is hidden, so the
                            // view handles it while the indicator is still shown; the error path
                            // keeps the same order.
                            view.showSdkPayOrder(d);
                            view.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.showSdkPayOrder(null);
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Claims the free trial of a billing cycle. The view receives the DataObject, or null on error,
     * through showFreeTrialResult.
     */
    @Override
    public void freeTrial(long billingCycleId) {
        // Matches freeTrial in the recharge presenter, differing only in the model it calls.
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestFreeTrial(billingCycleId);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        // The DataObject is passed whatever its status, so only its status can
                        // tell a granted trial from a refused one.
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
}
