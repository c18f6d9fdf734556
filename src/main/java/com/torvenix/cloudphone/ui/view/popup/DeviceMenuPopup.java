package com.torvenix.cloudphone.ui.view.popup;

import android.content.Context;
import android.view.View;

import com.torvenix.cloudphone.R;

/**
 * Two menus under one name. The home page's (tv_file_upload, tv_mode_list, tv_group_manager;
 * the list mode entry only while the home list is shown) and the multi-control page's
 * (tv_clip_board, tv_move_to_group, tv_one_key_home, tv_reboot_phone, tv_reset_phone).
 */
public class DeviceMenuPopup extends BasePopup {

    public DeviceMenuPopup(Context context, boolean isHomeVisible) {
        super(context, R.layout.pop_device_menu_home, R.id.tv_file_upload, R.id.tv_mode_list, R.id.tv_group_manager);
        getContentView().findViewById(R.id.tv_mode_list).setVisibility(isHomeVisible ? View.VISIBLE : View.GONE);
    }

    public DeviceMenuPopup(Context context) {
        super(context, R.layout.pop_device_menu_multi, R.id.tv_clip_board, R.id.tv_move_to_group,
                R.id.tv_one_key_home, R.id.tv_reboot_phone, R.id.tv_reset_phone);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public void setOnMenuItemClickListener(OnItemListener listener) {
        this.listener = listener;
    }
}
