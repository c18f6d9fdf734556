package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;

import io.reactivex.Flowable;

/**
 * Read-only group contract. The presenter takes a group id, while the repository takes a request
 * path.
 */
public interface GroupContract {
    interface Presenter {
        void loadGroupInfo(String groupId);
    }

    interface Repository {
        Flowable<CloudPhoneGroupInfo> requestGroupInfo(String path);
    }

    interface View2 extends BaseView {
        void showGroupInfo(CloudPhoneGroupInfo info);
    }
}
