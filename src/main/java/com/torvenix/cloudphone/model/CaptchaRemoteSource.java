package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.ItemContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.StatisticsUtils;

import io.reactivex.Flowable;

/**
 * Item calls reuse the SMS endpoints of the user API.
 */
public class CaptchaRemoteSource implements ItemContract.Repository {
    @Override
    public Flowable<DataObject> requestItem(String mobilePhone) {
        // Same request as LoginRemoteSource.requestSmsCode, with mobilePhone in the phone slot.
        return ApiManager.getInstance().getUserApi().sendVerifyCode(mobilePhone, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android");
    }

    @Override
    public Flowable<DataObject> requestSubmitItem(String itemId, String itemType, String itemValue) {
        // the backend expects the value before the id and type
        return ApiManager.getInstance().getBackendApi().modifyPasswordBySmsCaptcha(8, 40, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), itemValue, itemId, itemType);
    }

    @Override
    public Flowable<DataObject> requestItemDetail(String itemId, String itemType) {
        // itemId fills the phone slot of checkVerifyCode, and itemType its trailing
        // parameter.
        return ApiManager.getInstance().getUserApi().checkVerifyCode(itemId, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android", itemType);
    }
}
