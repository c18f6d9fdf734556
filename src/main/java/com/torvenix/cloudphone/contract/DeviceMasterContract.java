package com.torvenix.cloudphone.contract;

import android.content.Context;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.Message;
import com.torvenix.cloudphone.data.Message1;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.mozhiyun.PhoneInfo;

import io.reactivex.Flowable;

public interface DeviceMasterContract {
    interface DeviceMasterView extends BaseView {
        void showMessage(Message1<PhoneInfo> message);

        void showMessage(Message message);

        void showMessageList(int deviceId, CloudPhoneInfo.ContentBean contentBean, int type, DataObject result);
    }

    interface Presenter {
        void sendTextMessage(Context context, String text, int deviceId, int operateType, String userInfo);

        void sendPhoneMessage(Context context, int deviceId, int operateType, String value, PhoneInfo phoneInfo);

        void loadMessageList(int deviceId, CloudPhoneInfo.ContentBean contentBean, int operateType, long propertyId);
    }

    interface PhonePropertyRemote {
        Flowable<Message1<PhoneInfo>> queryPhoneProperties(String userId, int pageNum, int pageSize, String havePath);

        Flowable<Message> bindPhoneProperty(int phoneId, int cloudPhoneId, String deviceId, PhoneInfo info);

        Flowable<DataObject> removePhoneProperty(int cloudPhoneId, long propertyId);
    }
}
