package com.torvenix.cloudphone.contract;

import android.content.Context;

import com.torvenix.cloudphone.base.BaseView;

/**
 * Start-up contract of the shortcut screen (not the api.CloudPhoneApi service).
 */
public interface CloudPhoneApi {
    interface View extends BaseView {
        void startInit();
    }

    interface ShortcutView extends View {
    }

    interface Presenter {
        void init(Context context);
    }
}
