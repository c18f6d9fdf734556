package com.torvenix.cloudphone.ui.view.popup;

import android.content.Context;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;

import java.util.List;

/**
 * Group filter of the home page. Index 0 is group management, 1 all devices, and k >= 2 the
 * group at k - 2.
 */
public class AllDevicesPopup extends BasePopup {

    public AllDevicesPopup(Context context, List<CloudPhoneGroupInfo.ContentBean> groups) {
        super(context, R.layout.pop_list);
        addItem(context.getString(R.string.pop_group_manager), 0);
        addItem(context.getString(R.string.pop_all_devices), 1);
        for (int i = 0; i < groups.size(); i++) {
            addItem(groups.get(i).getName(), i + 2);
        }
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }
}
