package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;

import io.reactivex.Flowable;

/**
 * Read-only group contract. The presenter and the repository take the search keyword.
 */
public interface GroupContract {
    interface Presenter {
        void loadGroupInfo(String keyword);
    }

    interface Repository {
        Flowable<CloudPhoneGroupInfo> requestGroupInfo(String keyword);
    }

    interface View2 extends BaseView {
        void showGroupInfo(CloudPhoneGroupInfo info);
    }
}
