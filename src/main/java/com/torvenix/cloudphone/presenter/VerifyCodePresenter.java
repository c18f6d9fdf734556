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
 * Presenter for sending and verifying codes. It is backed by CloudPhoneRemoteImpl through the
 * StatusContract.Repository interface.
 */
public class VerifyCodePresenter extends BasePresenter<StatusContract.View2> implements StatusContract.Presenter {

    private StatusContract.Repository model = new CloudPhoneRemoteImpl();

    /**
     * Refreshes the status toggle. Only status 1 turns it on, any other status leaves the view
     * untouched, and an error turns it off.
     */
    @Override
    public void refreshStatus() {
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestRefresh();
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) {
                        if (isViewAttached() && dataObject.getStatus() == 1) {
                            view.showToggle(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showToggle(false);
                    }
                });
    }

    /**
     * Verifies codeRecord for serviceId. Any response, whatever its status, hides loading and
     * calls showStart. Only an error shows the failure toast.
     */
    @Override
    public void queryStatusWith(String codeRecord, String serviceId) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestStatusWith(codeRecord, serviceId);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showStart();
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
     * Sends a code for codeRecord. Any response calls showStop. An error only shows a toast saying
     * that sending failed.
     */
    @Override
    public void queryStatus(String codeRecord) {
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestStatus(codeRecord);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) {
                        if (isViewAttached()) {
                            view.showStop();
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
