/*
 * MVP contract for phone properties and restarts. The view calls the Presenter, whose calls line
 * up with PhonePropertyRemote's Flowables, and the replies come back to the view's show methods.
 * showRestartResult carries the same position, bean and type that restartCloudPhone takes,
 * although the remote restart needs only the type and the id. This lets the view match a reply to
 * its row.
 */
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
        void showNewPhoneProperty(Message1<PhoneInfo> message);

        void showPropertyUpdateResult(Message message);

        void showRestartResult(int position, CloudPhoneInfo.ContentBean contentBean, int type, DataObject result);
    }

    interface Presenter {
        void queryPhoneProperties(Context context, String userId, int pageNum, int pageSize, String havePath);

        void bindPhoneProperty(Context context, int phonePropertyId, int cloudPhoneId, String deviceId, PhoneInfo phoneInfo);

        void restartCloudPhone(int position, CloudPhoneInfo.ContentBean contentBean, int type, long cloudPhoneId);
    }

    interface PhonePropertyRemote {
        Flowable<Message1<PhoneInfo>> queryPhoneProperties(String userId, int pageNum, int pageSize, String havePath);

        Flowable<Message> bindPhoneProperty(int phonePropertyId, int cloudPhoneId, String deviceId, PhoneInfo info);

        Flowable<DataObject> restartCloudPhone(int type, long cloudPhoneId);
    }
}
