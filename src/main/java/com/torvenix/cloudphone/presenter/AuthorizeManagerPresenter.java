package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.AuthorizeManagerContract;
import com.torvenix.cloudphone.model.AuthorizeManagerModel;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeManagerInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Presenter for authorization lists and details. deviceType is returned to the view with each
 * result, on success and on failure.
 */
public class AuthorizeManagerPresenter extends BasePresenter<AuthorizeManagerContract.View> implements AuthorizeManagerContract.Presenter {

    private AuthorizeManagerModel model = new AuthorizeManagerModel();

    /**
     * Loads one page of authorizations for the given authorization type and device type. Null
     * reaches the view when the request fails.
     */
    @Override
    public void loadAuthorizeList(int page, int authorizeType, int deviceType) {
        // page size is fixed at 20
        Observable<AuthorizeManagerInfo> call1 =
                model.getAuthorizeList(page, authorizeType, deviceType, 20);
        call1.compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(new Consumer<AuthorizeManagerInfo>() {
                    @Override
                    public void accept(AuthorizeManagerInfo info) {
                        if (isViewAttached()) {
                            view.showAuthorizeList(deviceType, info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showAuthorizeList(deviceType, null);
                        }
                    }
                });
    }

    /**
     * Loads the detail of one authorization. The raw DataObject, or null on error, goes to
     * showAuthorizeResult together with deviceType.
     */
    @Override
    public void loadAuthorizeDetail(long authorizeId, long deviceId, int deviceType) {
        Observable<DataObject<String>> call1 =
                model.getAuthorizeDetail(authorizeId, deviceId, deviceType);
        call1.compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(new AuthorizeResultConsumer(deviceType), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showAuthorizeResult(null, deviceType);
                        }
                    }
                });
    }

    /**
     * A named consumer that keeps the deviceType of its own request, so the value sent to the view
     * matches that request.
     */
    private class AuthorizeResultConsumer implements Consumer<DataObject<String>> {
        private int deviceType;

        public AuthorizeResultConsumer(int deviceType) {
            this.deviceType = deviceType;
        }

        @Override
        public void accept(DataObject<String> dataObject) {
            if (isViewAttached()) {
                view.showAuthorizeResult(dataObject, deviceType);
            }
        }
    }
}
