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
 * Presenter for authorization lists and their accept or refuse. The page or status asked for is
 * returned to the view with each result, on success and on failure.
 */
public class AuthorizeManagerPresenter extends BasePresenter<AuthorizeManagerContract.View> implements AuthorizeManagerContract.Presenter {

    private AuthorizeManagerModel model = new AuthorizeManagerModel();

    /**
     * Loads one page of authorizations for the given behavior and status. Null reaches the view
     * when the request fails.
     */
    @Override
    public void loadAuthorizeList(int behavior, int status, int page) {
        // page size is fixed at 20
        Observable<AuthorizeManagerInfo> call1 =
                model.getAuthorizeList(behavior, status, page, 20);
        call1.compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(new Consumer<AuthorizeManagerInfo>() {
                    @Override
                    public void accept(AuthorizeManagerInfo info) {
                        if (isViewAttached()) {
                            view.showAuthorizeList(page, info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showAuthorizeList(page, null);
                        }
                    }
                });
    }

    /**
     * Accepts (status 2) or refuses (status 3) one authorization. The raw DataObject, or null on
     * error, goes to showAcceptResult together with status.
     */
    @Override
    public void acceptAuthorization(long authorizeId, long cloudPhoneId, int status) {
        Observable<DataObject<String>> call1 =
                model.acceptAuthorization(authorizeId, cloudPhoneId, status);
        call1.compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(new AuthorizeResultConsumer(status), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showAcceptResult(null, status);
                        }
                    }
                });
    }

    /**
     * A named consumer that keeps the status of its own request, so the value sent to the view
     * matches that request.
     */
    private class AuthorizeResultConsumer implements Consumer<DataObject<String>> {
        private int status;

        public AuthorizeResultConsumer(int status) {
            this.status = status;
        }

        @Override
        public void accept(DataObject<String> dataObject) {
            if (isViewAttached()) {
                view.showAcceptResult(dataObject, status);
            }
        }
    }
}
