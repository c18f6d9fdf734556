package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;

import io.reactivex.Flowable;

/**
 * Contract for the mine tab: vouchers, unread messages and the user info. The new-user and
 * unread-message loads have the same signatures as in CloudPhoneContract.
 */
public interface RewardContract {
    interface RewardView extends BaseView {
        /**
         * bean and needConfirm come back with the result so the view knows which phone and which
         * load it answers.
         */
        void showExchangeResult(CloudPhoneInfo.ContentBean bean, boolean needConfirm, ExchangeRewardInfo rewardInfo);

        void showUnreadMessages(MessageUnreadInfo info);

        void onNewUserInfo(DataObject<BmNewUserInfo> data);
    }

    interface RewardPresenter {
        void loadExchangeRewards(CloudPhoneInfo.ContentBean bean, boolean needConfirm, int status, long billingId);

        void loadNewUserInfo(String token);

        void loadUnreadMessages();
    }

    interface RewardModel {
        Flowable<ExchangeRewardInfo> requestExchangeRewards(int status, long billingId, int page, int pageSize);

        Flowable<MessageUnreadInfo> loadUnreadMessages();

        Flowable<DataObject<BmNewUserInfo>> loadNewUserInfo(int platformId, String statisticsNo, String token);
    }
}
