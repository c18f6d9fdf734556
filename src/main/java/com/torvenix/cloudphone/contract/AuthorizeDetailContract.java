package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeDetailInfo;

import io.reactivex.Flowable;

/**
 * Authorization detail contract: the detail, accept or refuse, cancel and clear.
 */
public interface AuthorizeDetailContract {
    interface Presenter {
        void loadAuthorizeDetail(long id, int authorizationType, int authorizationBehavior);

        void acceptAuthorization(long authorizeId, long cloudPhoneId, int status);

        void cancelAuthorization(long authorizeId, long cloudPhoneId);

        void clearAuthorization(long authorizeId, long cloudPhoneId);
    }

    interface Repository {
        Flowable<DataObject> acceptAuthorization(long authorizeId, long cloudPhoneId, int status);

        /**
         * Takes the type before the behavior, in the same order as loadAuthorizeDetail.
         */
        Flowable<AuthorizeDetailInfo> requestAuthorizeDetail(long id, int authorizationType, int authorizationBehavior);

        /**
         * Clear and cancel take the same two long ids, in the same order.
         */
        Flowable<DataObject> clearAuthorization(long authorizeId, long cloudPhoneId);

        Flowable<DataObject> cancelAuthorization(long authorizeId, long cloudPhoneId);
    }

    interface View2 extends BaseView {
        void showAuthorizeDetail(AuthorizeDetailInfo info);

        /**
         * The status asked for (2 accept, 3 refuse) comes back with the result.
         */
        void showAcceptResult(DataObject result, int status);

        void showClearResult(DataObject result);

        void showCancelResult(DataObject result);
    }
}
