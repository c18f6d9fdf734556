package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.cloudphone.share.ShareRewardInfo;

import io.reactivex.Flowable;

/**
 * Share-reward contract. The presenter and the repository take the same page number and size, and
 * the view also gets the page number.
 */
public interface ShareRewardContract {
    interface Presenter {
        void loadShareRewards(int pageNum, int pageSize);
    }

    interface Repository {
        Flowable<ShareRewardInfo> requestShareRewards(int pageNum, int pageSize);
    }

    interface View2 extends BaseView {
        void showShareReward(int pageNum, ShareRewardInfo reward);
    }
}
