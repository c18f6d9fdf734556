/*
 * Updates ReplaceCloudPhoneDialog as the search text changes. Empty text hides the clear button
 * and restores every entry of allPhones; any other text shows the button and runs filterPhones.
 */
package com.torvenix.cloudphone.dialog;

import android.text.Editable;
import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

/**
 * 设备搜索关键字监听事件
 */
class SearchTextWatcher extends SimpleTextWatcher {

    final ReplaceCloudPhoneDialog owner;

    SearchTextWatcher(ReplaceCloudPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            owner.clearButton.setVisibility(View.INVISIBLE);
            owner.statusView.showContentView();
            owner.phones.clear();
            // This restore skips the behavior-2 exclusion, so clearing the search brings back
            // phones that a search would hide.
            owner.phones.addAll(owner.allPhones);
            owner.adapter.notifyDataSetChanged();
        } else {
            owner.clearButton.setVisibility(View.VISIBLE);
            owner.filterPhones();
        }
    }
}
