/*
 * Passes a click on the read-all view straight to the activity's own onClick. The ButterKnife
 * debouncing base class first drops taps that come in quick succession.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on tv_read_all, passed to MessageCenterActivity.onClick.
 */
class MessageReadAllClickListener extends DebouncingOnClickListener {
    final MessageCenterActivity_ViewBinding binding;
    final MessageCenterActivity activity;

    MessageReadAllClickListener(MessageCenterActivity_ViewBinding binding, MessageCenterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
