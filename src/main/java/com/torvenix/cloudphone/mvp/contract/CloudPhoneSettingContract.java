/*
 * Declares empty View and Presenter interfaces; View adds nothing to BaseView.
 */
package com.torvenix.cloudphone.mvp.contract;

import com.torvenix.cloudphone.base.BaseView;

public interface CloudPhoneSettingContract {
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
