/*
 * Wires AboutMeActivity to its layout. The constructor looks up four views into the activity's
 * fields and attaches click listeners to four rows, keeping those rows so that unbind can detach
 * the listeners and null every reference. One instance binds one activity, and unbind may run only
 * once.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private AboutMeActivity target;
    private View userProtocolView;
    private View userDisclaimerView;
    private View userPrivacyView;
    private View icpView;

    @UiThread
    public AboutMeActivity_ViewBinding(AboutMeActivity aboutMeActivity) {
        // Binds against the window's decor view, so the content layout must already be set.
        this(aboutMeActivity, aboutMeActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutMeActivity aboutMeActivity = this.target;
        if (aboutMeActivity == null) {
            // A second unbind finds target null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        aboutMeActivity.tv_version = null;
        aboutMeActivity.appNameTv = null;
        aboutMeActivity.companyTv = null;
        aboutMeActivity.cloudImageView = null;
        this.userProtocolView.setOnClickListener(null);
        this.userProtocolView = null;
        this.userDisclaimerView.setOnClickListener(null);
        this.userDisclaimerView = null;
        this.userPrivacyView.setOnClickListener(null);
        this.userPrivacyView = null;
        this.icpView.setOnClickListener(null);
        this.icpView = null;
    }

    @UiThread
    public AboutMeActivity_ViewBinding(AboutMeActivity aboutMeActivity, View view) {
        this.target = aboutMeActivity;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted string names the field in that error.
        aboutMeActivity.tv_version = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tv_version'", TextView.class);
        aboutMeActivity.appNameTv = Utils.findRequiredViewAsType(view, R.id.tv_app_name, "field 'appNameTv'", TextView.class);
        aboutMeActivity.companyTv = Utils.findRequiredViewAsType(view, R.id.tv_company, "field 'companyTv'", TextView.class);
        aboutMeActivity.cloudImageView = Utils.findRequiredViewAsType(view, R.id.iv_cloud, "field 'cloudImageView'", ImageView.class);
        // Each row gets its own listener, built from this binding and the activity. The privacy
        // row gets AboutMeBackClickListener, and the other three get AboutMeActionClickListener.
        View userProtocol = Utils.findRequiredView(view, R.id.ll_user_protocol, "method 'onClick'");
        this.userProtocolView = userProtocol;
        userProtocol.setOnClickListener(new AboutMeActionClickListener(this, aboutMeActivity));
        View userDisclaimer = Utils.findRequiredView(view, R.id.ll_user_disclaimer, "method 'onClick'");
        this.userDisclaimerView = userDisclaimer;
        userDisclaimer.setOnClickListener(new AboutMeActionClickListener(this, aboutMeActivity));
        View userPrivacy = Utils.findRequiredView(view, R.id.ll_user_privacy, "method 'onClick'");
        this.userPrivacyView = userPrivacy;
        userPrivacy.setOnClickListener(new AboutMeBackClickListener(this, aboutMeActivity));
        View icp = Utils.findRequiredView(view, R.id.ll_icp, "method 'onClick'");
        this.icpView = icp;
        icp.setOnClickListener(new AboutMeActionClickListener(this, aboutMeActivity));
    }
}
