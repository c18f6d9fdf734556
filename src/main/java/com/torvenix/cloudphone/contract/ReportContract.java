package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * Report contract. The presenter and the repository take the report's content as a string.
 */
public interface ReportContract {
    interface Presenter {
        void submitReport(String content);
    }

    interface Repository {
        Flowable<DataObject> requestReport(String content);
    }

    interface View2 extends BaseView {
        void showReportResult(DataObject result);
    }
}
