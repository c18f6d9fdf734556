/*
 * Starts a cloud phone: the presenter asks the repository for a connect credential by type and
 * phone id, and the view gets starting and started signals plus the raw credential result.
 */
package com.torvenix.cloudphone.contract;

import android.content.Context;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

import java.util.List;

public interface CloudPhoneStartContract {
    interface Presenter {
        void loadConnectCredential(int type, long cloudPhoneId);

        /**
         * Both launch methods take a Context per call, and launchWithFiles also takes a list of
         * file paths.
         */
        void launchCloudPhone(Context context);

        void launchWithFiles(Context context, List<String> paths);
    }

    interface Repository {
        Flowable<DataObject> requestConnectCredential(int type, long cloudPhoneId);
    }

    interface View2 extends BaseView {
        void showStarted();

        void showStartResult(DataObject result);

        void showStarting();
    }
}
