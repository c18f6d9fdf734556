package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.QueryContract;
import com.torvenix.cloudphone.model.VerifyRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.functions.Consumer;

/**
 * Presenter over VerifyRemoteSource. queryInfo and queryInfoByKey report through showEvent with
 * tags 1 and 2. A null body or an error becomes status 0 with an empty message.
 */
public class CaptchaPresenter extends BasePresenter<QueryContract.View2> implements QueryContract.Presenter {

    VerifyRemoteSource model = new VerifyRemoteSource();

    /**
     * Runs a single query. It does not touch the loading indicator.
     */
    @Override
    public void queryInfo(String query) {
        NetWorkUtils.checkNetwork();
        model.requestInfo(query).compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showEvent(new DataObjectEvent(0, "", 1));
                        }
                    }
                });
    }

    /**
     * Shows loading, then queries by two keys with no network check. Only the error path hides the
     * indicator; on success it stays shown here.
     */
    @Override
    public void queryInfoByKey(String query, String query2) {
        view.showLoading();
        model.requestInfoByKey(query, query2).compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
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
     * Queries by three keys. This method never shows loading, but both paths hide it. On success
     * the indicator is hidden before showQueryResult; on error it is hidden after.
     */
    @Override
    public void queryInfoByKeys(String query, String query2, String query3) {
        model.requestInfoByKeys(query, query2, query3).compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showQueryResult(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showQueryResult(null);
                            view.hideLoading();
                        }
                    }
                });
    }
}
