package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;

import io.reactivex.Flowable;

/**
 * Query contract with three arities: url only, url with tag, and url with tag and desc. Each
 * presenter method matches the repository call of the same arity.
 */
public interface QueryContract {
    interface Presenter {
        void queryInfo(String url);

        void queryInfoByKey(String url, String tag);

        void queryInfoByKeys(String url, String tag, String desc);
    }

    interface Repository {
        Flowable<DataObject> requestInfo(String url);

        Flowable<DataObject> requestInfoByKey(String url, String tag);

        Flowable<DataObject> requestInfoByKeys(String cloudPhoneId, String tag, String desc);
    }

    interface View2 extends BaseView {
        /**
         * The view has both an event callback and a direct-result callback.
         */
        void showEvent(DataObjectEvent event);

        void showQueryResult(DataObject result);
    }
}
