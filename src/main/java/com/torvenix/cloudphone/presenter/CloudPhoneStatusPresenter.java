/*
 * Fetches the status of the devices named in deviceIdList and passes the DataObject<String>, or
 * null after an error, to showDeviceStatus. The nonce is forwarded to the model unchanged and not
 * kept. The request is built on Observable rather than Flowable.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.CloudPhoneStatusContract;
import com.torvenix.cloudphone.model.CloudPhoneStatusModel;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CloudPhoneStatusPresenter extends BasePresenter<CloudPhoneStatusContract.View2> implements CloudPhoneStatusContract.Presenter {

    private CloudPhoneStatusModel model = new CloudPhoneStatusModel();

    @Override
    public void loadDeviceStatus(String deviceIdList, long nonce) {
        NetWorkUtils.checkNetwork();
        // deviceIdList is sent as one string, with no splitting or checking here.
        Observable<DataObject<String>> call1 = model.getDeviceStatus(deviceIdList, nonce);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new DeviceStatusConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Printed before the attached check, so it appears even after the view is
                        // gone.
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            view.showDeviceStatus(null);
                        }
                    }
                });
    }

    private class DeviceStatusConsumer implements Consumer<DataObject<String>> {
        public DeviceStatusConsumer() {
        }

        @Override
        public void accept(DataObject<String> d) {
            if (isViewAttached()) {
                view.showDeviceStatus(d);
            }
        }
    }
}
