/*
 * Single-item menu: tapping tv_install_apk dismisses the popup and then passes that view id to the
 * listener given through setOnMenuItemClickListener.
 */
package com.torvenix.cloudphone.ui.view.popup;

import android.content.Context;

import com.torvenix.cloudphone.R;

/**
 * App actions of the multi-control page: tv_install_apk.
 */
public class AppMenuPopup extends BasePopup {

    public AppMenuPopup(Context context) {
        super(context, R.layout.pop_app_menu, R.id.tv_install_apk);
    }

    public void setOnMenuItemClickListener(OnItemListener listener) {
        this.listener = listener;
    }
}
