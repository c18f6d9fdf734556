package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * Generic submit contract. The presenter takes a pageTag where the repository takes a url, and the
 * view gets the raw DataObject.
 */
public interface CommonRequestContract {
    interface Presenter {
        void submitRequest(String pageTag, String tag, String desc);
    }

    interface Repository {
        Flowable<DataObject> requestSubmit(String url, String tag, String desc);
    }

    interface View2 extends BaseView {
        void showResult(DataObject result);
    }
}
