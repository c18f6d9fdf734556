/*
 * Popup menu built by BasePopup from pop_action_menu and its two item ids; callers set the item
 * listener, then show it anchored to a view.
 */
package com.torvenix.cloudphone.ui.view.popup;

import android.content.Context;
import android.view.View;

import com.torvenix.cloudphone.R;

/**
 * Group actions: tv_rename, tv_delete.
 */
public class ActionPopupMenu extends BasePopup {

    public ActionPopupMenu(Context context) {
        super(context, R.layout.pop_action_menu, R.id.tv_rename, R.id.tv_delete);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
