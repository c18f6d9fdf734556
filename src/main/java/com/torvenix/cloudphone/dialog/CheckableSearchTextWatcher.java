/*
 * Reacts to each change in the dialog's search box. Empty text hides the clear button, forces the
 * content page and rebuilds the full list with the authorization rule. Any other text shows the
 * clear button and delegates to filterPhones. It writes straight into the owner's package-visible
 * fields, so the dialog must have initialised them before attaching the watcher.
 */
package com.torvenix.cloudphone.dialog;

import android.text.Editable;
import android.view.View;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

/**
 * 可选设备搜索监听事件
 */
class CheckableSearchTextWatcher extends SimpleTextWatcher {

    final CheckReplaceCloudPhoneDialog owner;

    CheckableSearchTextWatcher(CheckReplaceCloudPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            owner.clearButton.setVisibility(View.INVISIBLE);
            owner.statusView.showContentView();
            // This refills the owner's shared list rather than replacing it, keeping the adapter
            // bound to the same object; the skip rule matches the constructor's.
            owner.phones.clear();
            if (owner.showAll) {
                owner.phones.addAll(AppState.cloudPhoneList);
            } else {
                for (CloudPhoneInfo.ContentBean phone : AppState.cloudPhoneList) {
                    if (phone.getAuthorition() != null && 2 == phone.getAuthorition().getAuthorizationBehavior()) {
                        if (owner.allowRestricted || 3 != phone.getAuthorition().getAuthorizationStrategy()) {
                            continue;
                        }
                    }
                    owner.phones.add(phone);
                }
            }
            owner.adapter.notifyDataSetChanged();
        } else {
            owner.clearButton.setVisibility(View.VISIBLE);
            // This path is also taken for whitespace-only text, which filterPhones trims to empty
            // and so matches every phone by name.
            owner.filterPhones();
        }
    }
}
