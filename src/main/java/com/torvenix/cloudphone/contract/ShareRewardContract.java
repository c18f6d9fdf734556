package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.cloudphone.share.ShareRewardInfo;

import io.reactivex.Flowable;

/**
 * Share-reward contract. The presenter and the repository take the same type and userId pair, and
 * the view also gets an int tag.
 */
public interface ShareRewardContract {
    interface Presenter {
        void claimShareReward(int type, int userId);
    }

    interface Repository {
        Flowable<ShareRewardInfo> requestShareReward(int type, int userId);
    }

    interface View2 extends BaseView {
        void showShareReward(int tag, ShareRewardInfo reward);
    }
}
