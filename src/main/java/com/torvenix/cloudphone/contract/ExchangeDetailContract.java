/*
 * Loads the detail of one exchange reward: the presenter takes its id, the repository fetches it
 * as a Flowable, and the view shows the ExchangeRewardDetailInfo.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardDetailInfo;

import io.reactivex.Flowable;

public interface ExchangeDetailContract {
    interface Presenter {
        void loadExchangeDetail(long id);
    }

    interface Repository {
        Flowable<ExchangeRewardDetailInfo> requestExchangeDetail(long rewardId);
    }

    interface View2 extends BaseView {
        void showExchangeDetail(ExchangeRewardDetailInfo info);
    }
}
