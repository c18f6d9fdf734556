package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ItemContract;
import com.torvenix.cloudphone.model.CaptchaRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Presenter over CaptchaRemoteSource. Its events reach showEvent with tag 1 for fetchItem and tag
 * 2 for fetchItemDetail. A null body or an error becomes status 0 with an empty message.
 */
public class AccountPresenter extends BasePresenter<ItemContract.View2> implements ItemContract.Presenter {

    private CaptchaRemoteSource model = new CaptchaRemoteSource();

    /**
     * Fetches the item for captchaId and reports it as a tag 1 event. It does not touch the
     * loading indicator.
     */
    @Override
    public void fetchItem(String captchaId) {
        NetWorkUtils.checkNetwork();
        model.requestItem(captchaId)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(
                        new Consumer<DataObject>() {
                            @Override
                            public void accept(DataObject d) {
                                if (isViewAttached()) {
                                    view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 1));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (isViewAttached()) {
                                    view.showEvent(new DataObjectEvent(0, "", 1));
                                }
                            }
                        });
    }

    /**
     * Shows loading first, then fetches the detail for the service. On success the indicator is
     * hidden before the event is sent; on error it is hidden after.
     */
    @Override
    public void fetchItemDetail(String serviceId, String serviceName) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        model.requestItemDetail(serviceId,serviceName)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<DataObject>() {
            @Override
            public void accept(DataObject d) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 2));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (isViewAttached()) {
                    view.showEvent(new DataObjectEvent(0, "", 2));
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Submits the code record for the service. The raw DataObject, or null on failure, goes to
     * showResult, and both paths then hide the loading indicator.
     */
    @Override
    public void submitItem(String serviceId, String serviceName, String codeRecord) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestSubmitItem(serviceId, serviceName, codeRecord);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            view.showResult(d);
                            view.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showResult(null);
                            view.hideLoading();
                        }
                    }
                });
    }
}
