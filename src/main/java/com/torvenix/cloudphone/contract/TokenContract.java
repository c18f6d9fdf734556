package com.torvenix.cloudphone.contract;

import android.content.Context;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.RefreshTokenInfo;

import io.reactivex.Flowable;

/**
 * Token and session contract: opening pages, refreshing the token and logging out.
 */
public interface TokenContract {
    interface Presenter {
        void openPage(Context ctx, String code);

        /**
         * The Context comes last here, while openPage takes it first.
         */
        void openPageWith(String code, String extra, Context ctx);

        void refreshToken();

        void logout();
    }

    interface Repository {
        Flowable<ObsParamsInfo> requestObsParams();

        Flowable<CloudPhoneInfo> requestCloudPhoneInfo();

        Flowable<DataObject<RefreshTokenInfo>> requestRefreshToken(String id);

        /**
         * All three arguments are strings, the type included, unlike the int type in the other
         * login requests.
         */
        Flowable<DataObject<LoginBean>> requestLogin(String type, String status, String code);
    }

    interface View2 extends BaseView {
        void showCloudPhone(CloudPhoneInfo info);

        void showObsParams(ObsParamsInfo info);

        void showRefreshToken(DataObject<RefreshTokenInfo> result);

        void showLogin(DataObject<LoginBean> result);
    }
}
