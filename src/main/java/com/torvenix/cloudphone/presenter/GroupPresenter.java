/*
 * A single request: loadGroupInfo checks the network, sends keyword to GroupRemoteSource, and
 * passes the CloudPhoneGroupInfo, or null on error, to showGroupInfo while the view is attached.
 * It neither shows nor hides the loading indicator.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.GroupContract;
import com.torvenix.cloudphone.model.GroupRemoteSource;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Loads the cloud phone groups matching a keyword.
 */
public class GroupPresenter extends BasePresenter<GroupContract.View2> implements GroupContract.Presenter {

    /**
     * Package-private, unlike the private model fields of most presenters here, so other classes
     * in this package can reach it.
     */
    GroupRemoteSource model = new GroupRemoteSource();

    @Override
    public void loadGroupInfo(String keyword) {
        NetWorkUtils.checkNetwork();
        Flowable<CloudPhoneGroupInfo> call1 =
                model.requestGroupInfo(keyword);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<CloudPhoneGroupInfo>() {
                    @Override
                    public void accept(CloudPhoneGroupInfo d) {
                        if (isViewAttached()) {
                            view.showGroupInfo(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The throwable is dropped without printing, and null alone reports the
                        // failure.
                        if (isViewAttached()) {
                            view.showGroupInfo(null);
                        }
                    }
                });
    }
}
