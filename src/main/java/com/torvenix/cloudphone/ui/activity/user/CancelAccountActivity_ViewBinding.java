/*
 * Puts CancelAccountActivity's tv_agree_and_cancel text view into its field and clears that field
 * again in unbind.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

/**
 * Binds CancelAccountActivity's confirm button; the activity sets its click listener itself.
 */
public class CancelAccountActivity_ViewBinding implements Unbinder {
    private CancelAccountActivity target;

    @UiThread
    public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
        // Searches the activity's decor view, so the id must exist somewhere in its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelAccountActivity_ViewBinding(CancelAccountActivity target, View source) {
        this.target = target;
        // Throws when the view is missing or is not a TextView, instead of leaving the field null.
        target.tv_agree_and_cancel = Utils.findRequiredViewAsType(source, R.id.tv_agree_and_cancel, "field 'tv_agree_and_cancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelAccountActivity target = this.target;
        // Nulling target first makes a second unbind hit the exception above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_agree_and_cancel = null;
    }
}
