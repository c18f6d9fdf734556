/*
 * Connects ModifyPasswordActivity to its inflated layout. The constructor looks up each required
 * view, writes it straight into the activity's fields and attaches click listeners, and unbind
 * reverses this. The three password-visibility checkboxes are both fields and click targets, while
 * the modify and forget-password views are click targets only. Every view with a listener is also
 * kept in this object's own fields, because unbind needs them after the activity's fields are
 * cleared. unbind may run once per binding, and a second call throws.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.torvenix.cloudphone.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;
    private View viewPasswordToggleOld;
    private View viewPasswordToggleNew;
    private View viewPasswordToggleConfirm;
    private View viewModify;
    private View viewForgetPassword;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set;
        // otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException quoting the description string when
        // the id is absent or the view has another type, so a layout change shows up here at bind
        // time.
        target.mLoginPasswordOldTv = Utils.findRequiredViewAsType(source, R.id.edittext_login_password_old, "field 'mLoginPasswordOldTv'", TextInputEditText.class);
        target.errPasswordRemindOldTv = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind_old, "field 'errPasswordRemindOldTv'", TextView.class);
        // Looked up untyped and cast separately because the same view is needed afterwards as the
        // listener host and in viewPasswordToggleOld.
        view = Utils.findRequiredView(source, R.id.cb_password_toggle_old, "field 'passwordToggleOld' and method 'onClick'");
        target.passwordToggleOld = Utils.castView(view, R.id.cb_password_toggle_old, "field 'passwordToggleOld'", CheckBox.class);
        viewPasswordToggleOld = view;
        view.setOnClickListener(new ModifyPasswordOldToggleClickListener(this, target));
        target.mLoginPasswordNewTv = Utils.findRequiredViewAsType(source, R.id.edittext_login_password_new, "field 'mLoginPasswordNewTv'", TextInputEditText.class);
        target.errPasswordRemindNewTv = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind_new, "field 'errPasswordRemindNewTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_password_toggle_new, "field 'passwordToggleNew' and method 'onClick'");
        target.passwordToggleNew = Utils.castView(view, R.id.cb_password_toggle_new, "field 'passwordToggleNew'", CheckBox.class);
        viewPasswordToggleNew = view;
        view.setOnClickListener(new ModifyPasswordNewToggleClickListener(this, target));
        target.mLoginPasswordConfirmTv = Utils.findRequiredViewAsType(source, R.id.edittext_login_password_confirm, "field 'mLoginPasswordConfirmTv'", TextInputEditText.class);
        target.errPasswordRemindConfirmTv = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind_confirm, "field 'errPasswordRemindConfirmTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_password_toggle_confirm, "field 'passwordToggleConfirm' and method 'onClick'");
        target.passwordToggleConfirm = Utils.castView(view, R.id.cb_password_toggle_confirm, "field 'passwordToggleConfirm'", CheckBox.class);
        viewPasswordToggleConfirm = view;
        view.setOnClickListener(new ModifyPasswordConfirmToggleClickListener(this, target));
        // The modify and forget-password views have no activity field; only this binding holds
        // them, so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
        viewModify = view;
        view.setOnClickListener(new ModifyPasswordModifyClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
        viewForgetPassword = view;
        view.setOnClickListener(new ModifyPasswordForgetClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind hit the check above instead
        // of running on cleared fields.
        this.target = null;

        target.mLoginPasswordOldTv = null;
        target.errPasswordRemindOldTv = null;
        target.passwordToggleOld = null;
        target.mLoginPasswordNewTv = null;
        target.errPasswordRemindNewTv = null;
        target.passwordToggleNew = null;
        target.mLoginPasswordConfirmTv = null;
        target.errPasswordRemindConfirmTv = null;
        target.passwordToggleConfirm = null;

        // The listeners were built with this binding and the activity; removing them keeps the
        // views from holding on to either after unbind.
        viewPasswordToggleOld.setOnClickListener(null);
        viewPasswordToggleOld = null;
        viewPasswordToggleNew.setOnClickListener(null);
        viewPasswordToggleNew = null;
        viewPasswordToggleConfirm.setOnClickListener(null);
        viewPasswordToggleConfirm = null;
        viewModify.setOnClickListener(null);
        viewModify = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
    }
}
