/*
 * Hands each click that passes Butter Knife's debounce straight to ModifyPasswordActivity.onClick
 * with the clicked view; the activity's switch on that view's id decides what happens.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyPasswordConfirmToggleClickListener extends DebouncingOnClickListener {
    final ModifyPasswordActivity_ViewBinding binding;
    final ModifyPasswordActivity target;

    ModifyPasswordConfirmToggleClickListener(ModifyPasswordActivity_ViewBinding binding, ModifyPasswordActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
