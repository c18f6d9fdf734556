package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;

import io.reactivex.Flowable;

/**
 * Item contract. Fetch, detail and submit requests all return a raw DataObject.
 */
public interface ItemContract {
    interface Presenter {
        void fetchItem(String path);

        void fetchItemDetail(String orderNo, String status);

        void submitItem(String url, String tag, String desc);
    }

    interface Repository {
        Flowable<DataObject> requestItem(String path);

        Flowable<DataObject> requestItemDetail(String orderNo, String status);

        Flowable<DataObject> requestSubmitItem(String url, String tag, String desc);
    }

    interface View2 extends BaseView {
        /**
         * Results can arrive either as an event or directly, so a view must implement both
         * callbacks.
         */
        void showEvent(DataObjectEvent event);

        void showResult(DataObject result);
    }
}
