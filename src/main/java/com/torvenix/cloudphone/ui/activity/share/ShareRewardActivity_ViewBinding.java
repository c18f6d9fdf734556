/*
 * Connects ShareRewardActivity to its layout. The list, status view and refresh layout are stored
 * in activity fields, and the rule and invite buttons share one click handler. onViewClicked
 * receives the tapped view, so it has to tell the two buttons apart from that view. unbind
 * reverses every step and can run only once.
 */
package com.torvenix.cloudphone.ui.activity.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;
import com.torvenix.cloudphone.R;

/**
 * Binds ShareRewardActivity's list views and routes tv_check_rule and tv_invite to onViewClicked.
 */
public class ShareRewardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind checks it to detect a repeated call.
     */
    private ShareRewardActivity target;
    /**
     * Kept so unbind can remove the listener from the rule button.
     */
    private View ruleView;
    private View inviteView;

    @UiThread
    public ShareRewardActivity_ViewBinding(ShareRewardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareRewardActivity_ViewBinding(ShareRewardActivity target, View source) {
        this.target = target;
        target.recyclerviewShare = Utils.findRequiredViewAsType(source, R.id.recyclerview_share, "field 'recyclerviewShare'", RecyclerView.class);
        target.statusViewShare = Utils.findRequiredViewAsType(source, R.id.status_view_share, "field 'statusViewShare'", StatusView.class);
        target.smartRefreshLayoutShare = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_share, "field 'smartRefreshLayoutShare'", SmartRefreshLayout.class);
        ruleView = Utils.findRequiredView(source, R.id.tv_check_rule, "method 'onViewClicked'");
        inviteView = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
        // A single debouncing listener serves both buttons. DebouncingOnClickListener filters out
        // rapid repeat taps and forwards the tapped view to onViewClicked.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        ruleView.setOnClickListener(click);
        inviteView.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareRewardActivity target = this.target;
        // Calling unbind again after the first time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerviewShare = null;
        target.statusViewShare = null;
        target.smartRefreshLayoutShare = null;
        // Both buttons lose the shared listener, which holds the activity.
        ruleView.setOnClickListener(null);
        ruleView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
    }
}
