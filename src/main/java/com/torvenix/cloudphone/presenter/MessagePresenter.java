/*
 * Runs phone property and restart requests for the device list through PhonePropertyRemoteImpl.
 * Each method calls NetWorkUtils.checkNetwork first and sends its request composed with
 * RxSchedulers.ioToMain and converted with the view's lifecycleProvider. It then passes the
 * response, or null on error, to one view method.
 */
package com.torvenix.cloudphone.presenter;

import android.content.Context;

import com.torvenix.cloudphone.b.network.HttpClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.DeviceMasterContract;
import com.torvenix.cloudphone.model.PhonePropertyRemoteImpl;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.mozhiyun.PhoneInfo;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class MessagePresenter extends BasePresenter<DeviceMasterContract.DeviceMasterView> implements DeviceMasterContract.Presenter {

    /**
     * All three requests share this instance, which is created with the presenter.
     */
    private PhonePropertyRemoteImpl phonePropertyApi = new PhonePropertyRemoteImpl();
    private HttpClient dataApi;

    /**
     * Calls queryPhoneProperties. On failure the view gets null.
     */
    @Override
    public void queryPhoneProperties(Context context, String userId, int pageNum, int pageSize, String havePath) {
        NetWorkUtils.checkNetwork();
        // userId, pageNum, pageSize and havePath are forwarded unchanged, so paging is left to the
        // API and the view.
        phonePropertyApi.queryPhoneProperties(userId, pageNum, pageSize, havePath)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(message1 -> {
                    // The success branch skips the view once it has detached.
                    if(isViewAttached()){
                        view.showNewPhoneProperty(message1);
                    }
                }, throwable -> view.showNewPhoneProperty(null));
    }

    /**
     * Calls bindPhoneProperty. On failure the view gets null.
     */
    @Override
    public void bindPhoneProperty(Context context, int phonePropertyId, int cloudPhoneId, String deviceId, PhoneInfo phoneInfo) {
        NetWorkUtils.checkNetwork();
        // All four arguments go to the API unchanged, and the result goes to
        // showPropertyUpdateResult.
        phonePropertyApi.bindPhoneProperty(phonePropertyId, cloudPhoneId, deviceId, phoneInfo)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(message -> {
                    if(isViewAttached()){
                        view.showPropertyUpdateResult(message);
                    }
                }, throwable -> view.showPropertyUpdateResult(null));
    }

    /**
     * Calls restartCloudPhone with type and cloudPhoneId. The view always gets 2 as its third
     * argument, and null as the result on failure.
     */
    @Override
    public void restartCloudPhone(
            int position,
            CloudPhoneInfo.ContentBean contentBean,
            int type,
            long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        phonePropertyApi.restartCloudPhone(type, cloudPhoneId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(bean -> {
                    if(isViewAttached()){
                        // position and contentBean are only echoed back to the view; neither is
                        // sent in the request.
                        view.showRestartResult(position,contentBean,2,bean);
                    }
                }, throwable -> {
                    if(isViewAttached()){
                        view.showRestartResult(position,contentBean,2,null);
                    }
                });
    }

}
