/*
 * MVP contract for the authorization list. The presenter loads pages and accepts authorizations.
 * The view receives each page together with its page number, and each accept result together with
 * a status.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeManagerInfo;

public interface AuthorizeManagerContract {
    interface View extends BaseView {
        void showAuthorizeList(int page, AuthorizeManagerInfo info);

        void showAcceptResult(DataObject<String> result, int status);
    }

    interface Presenter {
        void loadAuthorizeList(int behavior, int status, int page);

        void acceptAuthorization(long authorizeId, long cloudPhoneId, int status);
    }
}
