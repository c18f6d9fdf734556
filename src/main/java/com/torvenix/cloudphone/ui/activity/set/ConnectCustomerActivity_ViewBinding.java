/*
 * Binds the three contact rows of ConnectCustomerActivity to click listeners and detaches them on
 * unbind. The two QQ rows share CustomerServiceClickListener and the help row uses
 * UserHelpClickListener. Both listeners forward to the activity's onClick, which tells the rows
 * apart by view id.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class ConnectCustomerActivity_ViewBinding implements Unbinder {
    private ConnectCustomerActivity target;

    /**
     * Saved so unbind can remove each row's listener; this binding sets no activity fields.
     */
    private View qqGroupView;
    private View customerServiceView;
    private View userHelpView;

    @UiThread
    public ConnectCustomerActivity_ViewBinding(ConnectCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectCustomerActivity_ViewBinding(final ConnectCustomerActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.ll_qq_group, "method 'onClick'");
        qqGroupView = view;
        view.setOnClickListener(new CustomerServiceClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_qq_custem_service, "method 'onClick'");
        customerServiceView = view;
        view.setOnClickListener(new CustomerServiceClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_user_help, "method 'onClick'");
        userHelpView = view;
        view.setOnClickListener(new UserHelpClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        qqGroupView.setOnClickListener(null);
        qqGroupView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
        userHelpView.setOnClickListener(null);
        userHelpView = null;
    }
}
