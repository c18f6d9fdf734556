package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.AuthorizeCloudPhoneContract;
import com.torvenix.cloudphone.model.CloudPhoneAuthorizeRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;

/**
 * Presenter for authorizing a cloud phone. Every request shows loading first and hides it only if
 * the view is still attached.
 */
public class CloudPhoneAuthorizePresenter extends BasePresenter<AuthorizeCloudPhoneContract.View2> implements AuthorizeCloudPhoneContract.Presenter{

    private CloudPhoneAuthorizeRemoteImpl authorizeApi = new CloudPhoneAuthorizeRemoteImpl();

    /**
     * A failed lookup reaches showCloudPhone as null.
     */
    @Override
    public void loadCloudPhone(int deviceId) {
        view.showLoading();
        authorizeApi.requestCloudPhoneInfo(deviceId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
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
     * The key-based request reports through showAuthorizeResult, with null on failure.
     */
    @Override
    public void submitAuthorizeWithKey(String cloudPhoneId, String invitationToken, String authorizeKey, int durationType) {
        view.showLoading();
        authorizeApi.requestAuthorizeWithKey(cloudPhoneId, invitationToken, authorizeKey, durationType)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAuthorizeResult(authorizeCloudPhoneDataObject);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAuthorizeResult(null);
                    }
                });
    }

    /**
     * This request reports through showAuthorizeCancel, not showAuthorizeResult, with null on
     * failure.
     */
    @Override
    public void submitAuthorize(String cloudPhoneId, String authorizeToken, int authorizedStatus) {
        view.showLoading();
        authorizeApi.requestAuthorizeResult(cloudPhoneId,authorizeToken,authorizedStatus)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAuthorizeCancel(authorizeCloudPhoneDataObject);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAuthorizeCancel(null);
                    }
                });
    }


}
