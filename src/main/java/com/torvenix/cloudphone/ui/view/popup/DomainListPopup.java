/*
 * Builds one row per domain name, in list order, so the index handed to the setOnSelectListener
 * listener is the domain's list position; for example, tapping the third row reports 2. An empty
 * list gives a popup with no rows.
 */
package com.torvenix.cloudphone.ui.view.popup;

import android.content.Context;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.DomainResponse;

import java.util.List;

/**
 * Server line choice; reports the position of the picked domain.
 */
public class DomainListPopup extends BasePopup {

    public DomainListPopup(Context context, List<DomainResponse> domains) {
        super(context, R.layout.pop_list);
        for (int i = 0; i < domains.size(); i++) {
            addItem(domains.get(i).getName(), i);
        }
    }

    public void setOnSelectListener(OnItemListener listener) {
        this.listener = listener;
    }
}
