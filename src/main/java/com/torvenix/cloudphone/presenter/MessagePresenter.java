package com.torvenix.cloudphone.presenter;

import android.content.Context;

import com.torvenix.cloudphone.b.network.HttpClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.DeviceMasterContract;
import com.torvenix.cloudphone.model.PhonePropertyRemoteImpl;
import com.torvenix.cloudphone.data.Message;
import com.torvenix.cloudphone.data.Message1;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.mozhiyun.PhoneInfo;
import com.torvenix.cloudphone.util.NetWorkUtils;

/**
 * Presenter for phone property requests, all made through PhonePropertyRemoteImpl after a network
 * check.
 */
public class MessagePresenter extends BasePresenter<DeviceMasterContract.DeviceMasterView> implements DeviceMasterContract.Presenter {

    private PhonePropertyRemoteImpl messageApi = new PhonePropertyRemoteImpl();
    private HttpClient dataApi;

    /**
     * Calls queryPhoneProperties. On failure the null is cast so that the Message1 overload of
     * showMessage is chosen.
     */
    @Override
    public void sendTextMessage(Context context, String text, int deviceId,int operateType,String userInfoBeen) {
        NetWorkUtils.checkNetwork();
        messageApi.queryPhoneProperties(text,deviceId,operateType,userInfoBeen)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(message1 -> {
                    if(isViewAttached()){
                        view.showMessage(message1);
                    }
                }, throwable -> view.showMessage((Message1) null));
    }

    /**
     * Calls bindPhoneProperty. On failure the null is cast so that the Message overload of
     * showMessage is chosen.
     */
    @Override
    public void sendPhoneMessage(Context context, int deviceId, int operateType,String value, PhoneInfo phoneInfo) {
        NetWorkUtils.checkNetwork();
        messageApi.bindPhoneProperty(deviceId,operateType,value,phoneInfo)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(message -> {
                    if(isViewAttached()){
                        view.showMessage(message);
                    }
                }, throwable -> view.showMessage((Message) null));
    }

    /**
     * Calls removePhoneProperty with operateType and CloudPhoneList. The view always gets 2 as its
     * third argument, and null as the result on failure.
     */
    @Override
    public void loadMessageList(
            int deviceId,
            CloudPhoneInfo.ContentBean contentBean,
            int operateType,
            long CloudPhoneList) {
        NetWorkUtils.checkNetwork();
        messageApi.removePhoneProperty(operateType, CloudPhoneList)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(bean -> {
                    if(isViewAttached()){
                        view.showMessageList(deviceId,contentBean,2,bean);
                    }
                }, throwable -> {
                    if(isViewAttached()){
                        view.showMessageList(deviceId,contentBean,2,null);
                    }
                });
    }

}
