package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;

import io.reactivex.Flowable;

/**
 * Config contract. Single-config calls take one tag, while batch calls take a String array of
 * tags.
 */
public interface ConfigContract {
    interface Repository {
        Flowable<DataObject> requestConfigByType(int type, String key, String keyValue, String configResult);

        Flowable<DataObject> requestSaveConfig(String key, String tag, String desc);

        Flowable<DataObject> requestRemoveConfigs(String url, String[] tags);

        Flowable<DataObject> requestConfig(String cloudPhoneId, String tag);

        Flowable<DataObject> requestConfigs(String key, String[] tags);

        /**
         * Only this request returns a typed payload, OtherConfigInfo.
         */
        Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String desc);
    }

    interface Presenter {
        void saveConfig(String pageTag, String tag, String desc);

        void removeConfigs(String[] tags);

        void loadConfig(String cloudPhoneId, String tag);

        void loadConfigs(String[] tags);

        /**
         * The presenter takes a url here, while requestOtherConfig takes a desc string.
         */
        void loadOtherConfig(String url);

        void clearConfig(String key);
    }

    interface View2 extends BaseView {
        void showOtherConfig(DataObject<OtherConfigInfo> result);

        void showConfigResult(DataObject result);
    }
}
