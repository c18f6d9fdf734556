package com.torvenix.cloudphone.presenter;

import android.widget.Toast;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.StatusContract;
import com.torvenix.cloudphone.model.CloudPhoneRemoteImpl;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Presenter for closing the account: sending and verifying codes, then the close itself. It is
 * backed by CloudPhoneRemoteImpl through the StatusContract.Repository interface.
 */
public class VerifyCodePresenter extends BasePresenter<StatusContract.View2> implements StatusContract.Presenter {

    private StatusContract.Repository model = new CloudPhoneRemoteImpl();

    /**
     * Closes the account. Only status 1 reports it closed, any other status leaves the view
     * untouched, and an error reports it not closed.
     */
    @Override
    public void closeAccount() {
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestCloseAccount();
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) {
                        if (isViewAttached() && dataObject.getStatus() == 1) {
                            view.showAccountClosed(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showAccountClosed(false);
                    }
                });
    }

    /**
     * Verifies code for phone. Any response, whatever its status, hides loading and calls
     * showCodeChecked. Only an error shows the failure toast.
     */
    @Override
    public void checkSmsCode(String phone, String code) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestCheckCode(phone, code);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showCodeChecked();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The toast uses the application instance as its context, and its text
                            // says code verification failed.
                            Toast.makeText(BmApplication.getInstance(), "验证验证码失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends a code to phone. Any response calls showCodeSent. An error only shows a toast saying
     * that sending failed.
     */
    @Override
    public void sendSmsCode(String phone) {
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestSmsCode(phone);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) {
                        if (isViewAttached()) {
                            view.showCodeSent();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            Toast.makeText(BmApplication.getInstance(), "发送验证码失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
