/*
 * One paged request: loadShareRewards forwards pageNum and pageSize to ShareRemoteSource unchanged
 * and hands each reply, with its page number, to the view.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ShareRewardContract;
import com.torvenix.cloudphone.model.ShareRemoteSource;
import com.torvenix.cloudphone.data.cloudphone.share.ShareRewardInfo;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class SharePresenter extends BasePresenter<ShareRewardContract.View2> implements ShareRewardContract.Presenter {

    private ShareRemoteSource model = new ShareRemoteSource();

    /**
     * Loads one page of share rewards. pageNum is echoed to showShareReward on both
     * paths, and a null reward marks failure. Both paths hide the loading indicator, which this
     * method never shows.
     */
    @Override
    public void loadShareRewards(int pageNum, int pageSize) {
        NetWorkUtils.checkNetwork();
        // Here pageSize is chosen by the caller, unlike the fixed 20 of the authorization list.
        // Neither value is checked, so 0 or negative values are sent as given.
        Flowable<ShareRewardInfo> call1 = model.requestShareRewards(pageNum, pageSize);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<ShareRewardInfo>() {
                    @Override
                    public void accept(ShareRewardInfo d) {
                        if (isViewAttached()) {
                            // pageNum is the method parameter captured by the anonymous consumer,
                            // so overlapping calls for pages 1 and 2 each report their own number.
                            view.showShareReward(pageNum, d);
                            view.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The throwable is not printed, and the null reward alone marks the
                        // failure.
                        if (isViewAttached()) {
                            view.showShareReward(pageNum, null);
                            view.hideLoading();
                        }
                    }
                });
    }
}
