package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;

import io.reactivex.Flowable;

/**
 * Mirrors StatusContract, but refresh takes an argument and every outcome reaches the view as a
 * DataObjectEvent.
 */
public interface EventContract {
    interface Presenter {
        void fetchStatus(String url);

        void fetchStatusWith(String url, String type);

        void refreshStatus(String id);
    }

    interface Repository {
        Flowable<DataObject> requestRefresh(String url);

        Flowable<DataObject> requestStatus(String url);

        Flowable<DataObject> requestStatusWith(String url, String type);
    }

    interface View2 extends BaseView {
        void showEvent(DataObjectEvent event);
    }
}
