/*
 * init tells the view to start initialising and then checks the network; its application parameter
 * is not used.
 */
package com.torvenix.cloudphone.presenter;

import android.content.Context;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.CloudPhoneApi;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class StartupPresenter extends BasePresenter<CloudPhoneApi.View> implements CloudPhoneApi.Presenter {

    @Override
    public void init(Context application) {
        view.startInit();
        NetWorkUtils.checkNetwork();
    }

}
