/*
 * Drives the authorization detail screen: each method shows a loading state, sends one request
 * through AuthorizeDetailApi, and hands the response to a matching show method on the view. Every
 * request is composed with RxSchedulers.ioToMain and converted with the view's lifecycleProvider
 * before subscribing. Both the success and the error branch first check isViewAttached, then hide
 * the loading state, then report. An error is reported as null, so each show method must accept
 * null as the failure signal.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.AuthorizeDetailContract;
import com.torvenix.cloudphone.model.AuthorizeDetailApi;
import com.torvenix.cloudphone.net.RxSchedulers;

public class AuthorizeDetailPresenter extends BasePresenter<AuthorizeDetailContract.View2> implements AuthorizeDetailContract.Presenter {

    /**
     * One API instance serves all four requests; it is created with the presenter, so no setup
     * call is needed.
     */
    private AuthorizeDetailApi detailApi = new AuthorizeDetailApi();

    @Override
    public void loadAuthorizeDetail(long id, int authorizationType, int authorizationBehavior) {
        // This runs before any attach check, as does lifecycleProvider below, so view must already
        // be set when the method is called.
        view.showLoading();
        detailApi.requestAuthorizeDetail(id, authorizationType, authorizationBehavior)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    // The response can arrive after the view detaches; in that case this check
                    // skips both hideLoading and the result.
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAuthorizeDetail(authorizeCloudPhoneDataObject);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAuthorizeDetail(null);
                    }
                });
    }

    /**
     * The result or, on failure, null goes to showCancelResult.
     */
    @Override
    public void cancelAuthorization(long authorizeId, long cloudPhoneId) {
        view.showLoading();
        detailApi.cancelAuthorization(authorizeId, cloudPhoneId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(o -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showCancelResult(o);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showCancelResult(null);
                    }
                });
    }

    /**
     * A failed clear reaches showClearResult as null.
     */
    @Override
    public void clearAuthorization(long authorizeId, long cloudPhoneId) {
        view.showLoading();
        detailApi.clearAuthorization(authorizeId, cloudPhoneId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showClearResult(authorizeCloudPhoneDataObject);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showClearResult(null);
                    }
                });
    }

    /**
     * Both lambdas capture status and pass it back unchanged, so the view gets the value it asked
     * for even when the response is null.
     */
    @Override
    public void acceptAuthorization(long authorizeId, long cloudPhoneId, int status) {
        view.showLoading();
        detailApi.acceptAuthorization(authorizeId, cloudPhoneId, status)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAcceptResult(authorizeCloudPhoneDataObject,status);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAcceptResult(null,status);
                    }
                });
    }
}
