package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;

import io.reactivex.Flowable;

/**
 * Contract for the reward exchange screen. The new-user and unread-message loads have the same
 * signatures as in CloudPhoneContract.
 */
public interface RewardContract {
    interface RewardView extends BaseView {
        /**
         * bean and isRefresh come back with the result so the view knows which phone and which
         * load it answers.
         */
        void showExchangeResult(CloudPhoneInfo.ContentBean bean, boolean isRefresh, ExchangeRewardInfo rewardInfo);

        void showUnreadMessages(MessageUnreadInfo info);

        void onNewUserInfo(DataObject<BmNewUserInfo> data);
    }

    interface RewardPresenter {
        void changeRewardState(CloudPhoneInfo.ContentBean bean, boolean isEnable, int rewardId, long userId);

        void showError(String error);

        void clearState();
    }

    interface RewardModel {
        Flowable<ExchangeRewardInfo> requestExchangeReward(int page, long id, int userId, int mode);

        Flowable<MessageUnreadInfo> loadUnreadMessages();

        Flowable<DataObject<BmNewUserInfo>> loadNewUserInfo(int page, String key1, String key2);
    }
}
