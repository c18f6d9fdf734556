/*
 * Forwards clicks to MineFragment.onClick through ButterKnife's DebouncingOnClickListener. That
 * class's onClick calls doClick only for clicks its debounce lets through, so rapid repeat taps
 * are filtered before the fragment sees them.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineFragmentClickListener extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment target;

    MineFragmentClickListener(MineFragment_ViewBinding mineFragment_ViewBinding, MineFragment mineFragment) {
        this.binding = mineFragment_ViewBinding;
        this.target = mineFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
