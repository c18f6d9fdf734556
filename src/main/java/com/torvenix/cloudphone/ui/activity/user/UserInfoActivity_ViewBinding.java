/*
 * Looks up the activity's three text fields and six clickable views in a view tree, then releases
 * them again. The constructor stores the text views on the target and keeps the clickable views in
 * clickViews, giving each its own listener. unbind later clears the fields and walks clickViews to
 * detach those listeners. unbind may run only once after construction.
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
 * Binds UserInfoActivity's fields and routes its six clicks to onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;
    /**
     * Index order matches the listener classes assigned in the constructor, and unbind detaches
     * listeners by walking this array.
     */
    private View[] clickViews;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvQqStatus = Utils.findRequiredViewAsType(source, R.id.tv_qq_status, "field 'tvQqStatus'", TextView.class);
        // Each required lookup throws if its id is missing from source, so a layout without any of
        // these six ids fails at bind time, not at click time.
        clickViews = new View[]{
                Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.ll_modify_password, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.ll_bind_phone, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.ll_bind_qq, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.ll_bind_wechat, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'")};
        clickViews[0].setOnClickListener(new UserInfoClickListener(this, target));
        clickViews[1].setOnClickListener(new UserInfoClickListener1(this, target));
        clickViews[2].setOnClickListener(new UserInfoClickListener2(this, target));
        clickViews[3].setOnClickListener(new UserInfoClickListener22(this, target));
        clickViews[4].setOnClickListener(new UserInfoClickListener3(this, target));
        clickViews[5].setOnClickListener(new UserInfoClickListener4(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvNickname = null;
        target.tvPhone = null;
        target.tvQqStatus = null;
        // Dropping the listeners releases the listener objects, each of which holds the target.
        for (View v : clickViews) v.setOnClickListener(null);
        clickViews = null;
    }
}
