package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * Report contract. The presenter takes a typeId and the repository a desc, both strings.
 */
public interface ReportContract {
    interface Presenter {
        void submitReport(String typeId);
    }

    interface Repository {
        Flowable<DataObject> requestReport(String desc);
    }

    interface View2 extends BaseView {
        void showReportResult(DataObject result);
    }
}
