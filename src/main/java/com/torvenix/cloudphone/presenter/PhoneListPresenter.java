/*
 * Starts cloud phones for the list screen and fetches a connect credential from PhoneListApi,
 * handing the credential, or null on error, to showStartResult. launchCloudPhone shows the
 * starting state and checks the network, and launchWithFiles only checks the network. Neither of
 * them sends a request here.
 */
package com.torvenix.cloudphone.presenter;

import android.content.Context;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.CloudPhoneStartContract;
import com.torvenix.cloudphone.model.PhoneListApi;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

import java.util.List;

public class PhoneListPresenter extends BasePresenter<CloudPhoneStartContract.View2> implements CloudPhoneStartContract.Presenter {

    private PhoneListApi phoneApi = new PhoneListApi();
    @Override
    public void launchCloudPhone(Context context) {
        view.showStarting();
        NetWorkUtils.checkNetwork();
    }



    @Override
    public void launchWithFiles(Context context, List<String> files) {
        NetWorkUtils.checkNetwork();
    }

    @Override
    public void loadConnectCredential(int type, long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        // type and cloudPhoneId are forwarded unchanged, and the result is delivered only while
        // the view is attached.
        phoneApi.requestConnectCredential(type, cloudPhoneId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(object -> {
                    if(isViewAttached()){
                        view.showStartResult(object);
                    }
                }, throwable -> {
                    if(isViewAttached()){
                        view.showStartResult(null);
                    }
                });
    }
}
