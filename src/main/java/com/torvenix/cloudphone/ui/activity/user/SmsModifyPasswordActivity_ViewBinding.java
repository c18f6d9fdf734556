/*
 * Fills SmsModifyPasswordActivity's ten view fields from a source view and gives each of four
 * clickable views its own listener instance. Those views are kept in an array so unbind can detach
 * them; unbind reverses the work and succeeds only once.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

/**
 * Binds SmsModifyPasswordActivity's fields and routes its four clicks to onViewClicked.
 */
public class SmsModifyPasswordActivity_ViewBinding implements Unbinder {
    private SmsModifyPasswordActivity target;
    private View[] clickViews;

    @UiThread
    public SmsModifyPasswordActivity_ViewBinding(SmsModifyPasswordActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content
        // resolves.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmsModifyPasswordActivity_ViewBinding(final SmsModifyPasswordActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted text names the field in that error.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etSmscode = Utils.findRequiredViewAsType(source, R.id.edittext_login_smscode_text, "field 'etSmscode'", EditText.class);
        target.tvSmscodeErrRemind = Utils.findRequiredViewAsType(source, R.id.tv_smscode_err_remind, "field 'tvSmscodeErrRemind'", TextView.class);
        target.textviewGetSmscode = Utils.findRequiredViewAsType(source, R.id.textview_get_smscode, "field 'textviewGetSmscode'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.edittext_login_password_text, "field 'etPassword'", EditText.class);
        target.tvPasswordErrRemind = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind, "field 'tvPasswordErrRemind'", TextView.class);
        target.passwordToggle = Utils.findRequiredViewAsType(source, R.id.cb_password_toggle, "field 'passwordToggle'", CheckBox.class);
        target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edittext_login_password_confirm, "field 'etPasswordConfirm'", EditText.class);
        target.tvPasswordErrRemindConfirm = Utils.findRequiredViewAsType(source, R.id.tv_password_err_remind_confirm, "field 'tvPasswordErrRemindConfirm'", TextView.class);
        target.passwordToggleConfirm = Utils.findRequiredViewAsType(source, R.id.cb_password_toggle_confirm, "field 'passwordToggleConfirm'", CheckBox.class);
        // Three entries reuse views just bound to fields; tv_modify has no field, so it is looked
        // up on its own. The array's order matches the four setOnClickListener calls below.
        clickViews = new View[]{target.textviewGetSmscode, target.passwordToggle, target.passwordToggleConfirm,
                Utils.findRequiredView(source, R.id.tv_modify, "method 'onViewClicked'")};
        clickViews[0].setOnClickListener(new SmsModifyClickListener(this, target));
        clickViews[1].setOnClickListener(new SmsModifyClickListenerB(this, target));
        clickViews[2].setOnClickListener(new SmsModifyClickListenerC(this, target));
        clickViews[3].setOnClickListener(new SmsModifyClickListenerD(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsModifyPasswordActivity target = this.target;
        // The target reference is the once-only guard: it is cleared first, so a second call
        // throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvPhone = null;
        target.etSmscode = null;
        target.tvSmscodeErrRemind = null;
        target.textviewGetSmscode = null;
        target.etPassword = null;
        target.tvPasswordErrRemind = null;
        target.passwordToggle = null;
        target.etPasswordConfirm = null;
        target.tvPasswordErrRemindConfirm = null;
        target.passwordToggleConfirm = null;
        // Detaches each listener set in the constructor before dropping the array; the loop relies
        // on clickViews still being set, which holds only on the first call.
        for (View v : clickViews) v.setOnClickListener(null);
        clickViews = null;
    }
}
