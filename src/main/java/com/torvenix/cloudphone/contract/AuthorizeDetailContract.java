package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeDetailInfo;

import io.reactivex.Flowable;

/**
 * Device authorization contract: paged detail listing, update, unbind and change.
 */
public interface AuthorizeDetailContract {
    interface Presenter {
        void authorizeDevice(long deviceId, int size, int page);

        void updateAuthorize(long cloudPhoneId, long packageId, int size);

        void unbindAuthorize(long cloudPhoneId, long packageId);

        void changeAuthorize(long cloudPhoneId, long packageId);
    }

    interface Repository {
        Flowable<DataObject> updateAuthorize(long deviceId, long phoneId, int size);

        /**
         * Takes size before page, in the same order as authorizeDevice.
         */
        Flowable<AuthorizeDetailInfo> authorizeDevice(long authorizationPhoneId, int size, int page);

        /**
         * Change and unbind take the same two long ids, in the same order.
         */
        Flowable<DataObject> changeAuthorize(long sunshineId, long authorizationPhoneId);

        Flowable<DataObject> unbindAuthorize(long sunshineId, long authorizationPhoneId);
    }

    interface View2 extends BaseView {
        void showAuthorizeDetail(AuthorizeDetailInfo info);

        /**
         * The sunshineId is an int here, while the repository ids are long. Larger values must be
         * narrowed before this call.
         */
        void showAuthorizeResult(DataObject result, int sunshineId);

        void showChangeResult(DataObject result);

        void showUnbindResult(DataObject result);
    }
}
