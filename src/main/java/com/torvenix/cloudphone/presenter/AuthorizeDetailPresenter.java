package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.AuthorizeDetailContract;
import com.torvenix.cloudphone.model.AuthorizeDetailApi;
import com.torvenix.cloudphone.net.RxSchedulers;

/**
 * Presenter for the authorization detail screen. Each call shows loading, runs the request through
 * ioToMain, and reports back only while the view is attached.
 */
public class AuthorizeDetailPresenter extends BasePresenter<AuthorizeDetailContract.View2> implements AuthorizeDetailContract.Presenter {

    private AuthorizeDetailApi detailApi = new AuthorizeDetailApi();

    /**
     * On failure the view gets null in place of the result, so showAuthorizeDetail must accept
     * null.
     */
    @Override
    public void authorizeDevice(long cloudPhoneId, int durationType, int duration) {
        view.showLoading();
        detailApi.authorizeDevice(cloudPhoneId, durationType, duration)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    // If the view has detached, the result is dropped and hideLoading is skipped
                    // as well.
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
     * The result or, on failure, null goes to showUnbindResult.
     */
    @Override
    public void unbindAuthorize(long authorizeId, long cloudPhoneId) {
        view.showLoading();
        detailApi.unbindAuthorize(authorizeId, cloudPhoneId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(o -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showUnbindResult(o);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showUnbindResult(null);
                    }
                });
    }

    /**
     * A failed change reaches showChangeResult as null.
     */
    @Override
    public void changeAuthorize(long authorizeId, long cloudPhoneId) {
        view.showLoading();
        detailApi.changeAuthorize(authorizeId, cloudPhoneId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showChangeResult(authorizeCloudPhoneDataObject);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showChangeResult(null);
                    }
                });
    }

    /**
     * status is passed to the view unchanged on both paths, so the view knows which state was
     * requested even when the result is null.
     */
    @Override
    public void updateAuthorize(long authorizeId, long cloudPhoneId, int status) {
        view.showLoading();
        detailApi.updateAuthorize(authorizeId, cloudPhoneId, status)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(authorizeCloudPhoneDataObject -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAuthorizeResult(authorizeCloudPhoneDataObject,status);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showAuthorizeResult(null,status);
                    }
                });
    }
}
