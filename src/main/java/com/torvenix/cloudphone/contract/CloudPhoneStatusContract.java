/*
 * MVP contract for device status: the presenter loads the status for a list of device ids and a
 * nonce, and the view receives the reply as a String envelope.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

public interface CloudPhoneStatusContract {
    interface View2 extends BaseView {
        void showDeviceStatus(DataObject<String> result);
    }

    interface Presenter {
        void loadDeviceStatus(String deviceIdList, long nonce);
    }
}
