package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.contract.EventContract;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;

/**
 * @Description: 远程仓库实现类
 */
public class CloudPhoneCommandRemoteImpl implements EventContract.Repository {
    /**
     * Takes the same arguments as CloudPhoneRemoteImpl.requestSmsCode, so keep the constants in
     * step across both classes.
     */
    @Override
    public Flowable<DataObject> requestSmsCode(String phone) {
        return ApiManager.getInstance().getUserApi().sendVerifyCode(
                phone,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                "renyu_cloud_phone",
                "renyu_cloud_phone",
                "android"
        );
    }

    /**
     * Adds the trailing code to the requestSmsCode arguments.
     */
    @Override
    public Flowable<DataObject> requestCheckCode(String phone, String code) {
        return ApiManager.getInstance().getUserApi().checkVerifyCode(
                phone,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                "renyu_cloud_phone",
                "renyu_cloud_phone",
                "android",
                code
        );
    }

    @Override
    public Flowable<DataObject> requestCheckPhone(String phone) {
        // This passes 8, the channel code, 40 and phone
        // positionally, so their order matters.
        return ApiManager.getInstance().getBackendApi().checkPhone(
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                phone
        );
    }
}
