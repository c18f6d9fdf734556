package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * Status contract. The view learns outcomes only through start, stop or toggle and never receives
 * the DataObject.
 */
public interface StatusContract {
    interface Presenter {
        void queryStatus(String url);

        void queryStatusWith(String url, String type);

        void refreshStatus();
    }

    interface Repository {
        Flowable<DataObject> requestRefresh();

        Flowable<DataObject> requestStatus(String url);

        Flowable<DataObject> requestStatusWith(String url, String type);
    }

    interface View2 extends BaseView {
        void showStart();

        void showStop();

        /**
         * The state is a boxed Boolean, so null is a possible argument.
         */
        void showToggle(Boolean state);
    }
}
