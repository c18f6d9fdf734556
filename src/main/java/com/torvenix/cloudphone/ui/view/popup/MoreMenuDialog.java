/*
 * Full-width popup that show() places at the bottom of the anchor's window. Tapping tv_clip,
 * tv_reboot or tv_reset dismisses it and reports that view id to the listener, while tv_cancel
 * only dismisses it.
 */
package com.torvenix.cloudphone.ui.view.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.torvenix.cloudphone.R;

/**
 * Bottom sheet of the control page: tv_clip, tv_reboot, tv_reset; tv_cancel only closes it.
 */
public class MoreMenuDialog extends BasePopup {

    public MoreMenuDialog(Activity activity) {
        super(activity, R.layout.pop_more_menu, R.id.tv_clip, R.id.tv_reboot, R.id.tv_reset);
        // The base constructor creates the window at WRAP_CONTENT, so the width is widened
        // afterwards to fill the screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
