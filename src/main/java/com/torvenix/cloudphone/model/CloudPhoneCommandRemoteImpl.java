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
    public Flowable<DataObject> requestStatus(String phoneCode) {
        return ApiManager.getInstance().getUserApi().sendVerifyCode(
                phoneCode,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                "renyu_cloud_phone",
                "renyu_cloud_phone",
                "android"
        );
    }

    /**
     * Adds the trailing root to the requestStatus arguments.
     */
    @Override
    public Flowable<DataObject> requestStatusWith(String phoneCode, String root) {
        return ApiManager.getInstance().getUserApi().checkVerifyCode(
                phoneCode,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                "renyu_cloud_phone",
                "renyu_cloud_phone",
                "android",
                root
        );
    }

    @Override
    public Flowable<DataObject> requestRefresh(String phoneId) {
        // Unlike the map-based refresh, this passes 8, the channel code, 40 and phoneId
        // positionally, so their order matters.
        return ApiManager.getInstance().getBackendApi().checkPhone(
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                phoneId
        );
    }
}
