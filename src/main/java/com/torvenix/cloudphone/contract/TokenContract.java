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
 * Session contract of the login service: password login, token refresh, the phone list and the
 * OBS parameters.
 */
public interface TokenContract {
    interface Presenter {
        void refreshToken(Context ctx, String refreshToken);

        /**
         * The Context comes last here, while refreshToken takes it first.
         */
        void loginByPassword(String phone, String password, Context ctx);

        void loadCloudPhoneInfo();

        void loadObsParams();
    }

    interface Repository {
        Flowable<ObsParamsInfo> requestObsParams();

        Flowable<CloudPhoneInfo> requestCloudPhoneInfo();

        Flowable<DataObject<RefreshTokenInfo>> requestRefreshToken(String refreshToken);

        /**
         * All three arguments are strings: the login path, the phone and the password.
         */
        Flowable<DataObject<LoginBean>> requestLogin(String path, String phone, String password);
    }

    interface View2 extends BaseView {
        void showCloudPhone(CloudPhoneInfo info);

        void showObsParams(ObsParamsInfo info);

        void showRefreshToken(DataObject<RefreshTokenInfo> result);

        void showLogin(DataObject<LoginBean> result);
    }
}
