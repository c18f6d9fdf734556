/*
 * Backs the cloud phone authorization screen: it loads one cloud phone's info and adds an
 * authorization either by phone number or by code, all through one CloudPhoneAuthorizeRemoteImpl.
 * Each call shows loading and runs its request with RxSchedulers.ioToMain and the view's
 * lifecycleProvider. If the view is still attached when the response comes, it hides loading and
 * passes the response to that request's own show method. Errors reach that same method as null.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.AuthorizeCloudPhoneContract;
import com.torvenix.cloudphone.model.CloudPhoneAuthorizeRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;

public class CloudPhoneAuthorizePresenter extends BasePresenter<AuthorizeCloudPhoneContract.View2> implements AuthorizeCloudPhoneContract.Presenter{

    /**
     * All three requests share this instance for the lifetime of the presenter.
     */
    private CloudPhoneAuthorizeRemoteImpl authorizeApi = new CloudPhoneAuthorizeRemoteImpl();

    @Override
    public void loadCloudPhone(int id) {
        // Both this call and lifecycleProvider use view directly, before any isViewAttached check,
        // so the view must be attached when the call starts.
        view.showLoading();
        authorizeApi.requestCloudPhoneInfo(id)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    // A response can arrive after the view has detached; in that case neither the
                    // loading call nor the result call is made.
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showCloudPhone(authorizeCloudPhoneDataObject);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showCloudPhone(null);
                    }
                });
    }

    /**
     * The by-phone request reports through showPhoneAuthorizeResult, with null on failure.
     */
    @Override
    public void authorizeByPhone(String cloudPhoneId, String phone, String seconds, int strategy) {
        view.showLoading();
        // cloudPhoneId, phone and seconds are passed on as the same strings, and strategy goes
        // through unchanged.
        authorizeApi.addAuthorizationByPhone(cloudPhoneId, phone, seconds, strategy)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showPhoneAuthorizeResult(authorizeCloudPhoneDataObject);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showPhoneAuthorizeResult(null);
                    }
                });
    }

    /**
     * This request reports through showCodeAuthorizeResult, not showPhoneAuthorizeResult, with null
     * on failure.
     */
    @Override
    public void authorizeByCode(String cloudPhoneId, String seconds, int strategy) {
        view.showLoading();
        authorizeApi.addAuthorizationByCode(cloudPhoneId, seconds, strategy)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showCodeAuthorizeResult(authorizeCloudPhoneDataObject);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showCodeAuthorizeResult(null);
                    }
                });
    }


}
