package com.torvenix.cloudphone.ui.activity.shortcut;

import android.text.Editable;
import android.view.View;

/**
 * Shows the clear icon of the search box while it holds text.
 */
class SimpleTextWatcher extends com.torvenix.cloudphone.ui.view.SimpleTextWatcher {
    final AppShortcutActivity activity;

    SimpleTextWatcher(AppShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.editDeleteIv.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
