/*
 * Connects CloudPhoneSettingActivity to its layout. The two-argument constructor looks up each
 * view by id inside source, stores it in the activity's fields, and attaches click listeners to
 * the rows the activity's onClick handles. Views that receive a listener are also kept in this
 * object so unbind can detach them later. unbind clears the activity's fields and the listeners,
 * and it may run only once per binding. Lookups use ButterKnife's Utils helpers, which fail with
 * the given description text when a required view is missing or has the wrong type.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.ToggleButton;

public class CloudPhoneSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set in the constructor and nulled by unbind, which also uses it as the
     * already-unbound marker.
     */
    private CloudPhoneSettingActivity target;

    /**
     * References to each view that received a click listener, kept so unbind can remove every
     * listener; views bound only to fields, such as adapterTb, have no entry here.
     */
    private View networkView;
    private View backPlayVoiceView;
    private View openCameraMacView;
    private View openScreenCaptureView;
    private View showHiddenView;
    private View openSensorView;
    private View syncClipboardView;
    private View openShortcutView;
    private View feedbackView;
    private View aboutMeView;
    private View cancelAccountView;
    private View userInfoView;
    private View checkUpdateView;

    @UiThread
    public CloudPhoneSettingActivity_ViewBinding(CloudPhoneSettingActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudPhoneSettingActivity_ViewBinding(final CloudPhoneSettingActivity target, View source) {
        this.target = target;

        // adapterTb is bound as a field only and gets no click listener here.
        target.adapterTb = Utils.findRequiredViewAsType(source, R.id.tb_setting_adapter, "field 'adapterTb'", ToggleButton.class);
        // Each switch is looked up once, cast to ToggleButton for the field, remembered for unbind
        // and given its own listener built with this binding and the target. The description
        // string names both the field and the method, so a missing view reports both.
        View view = Utils.findRequiredView(source, R.id.tb_setting_network, "field 'networkToggleButton' and method 'onClick'");
        target.networkToggleButton = Utils.castView(view, R.id.tb_setting_network, "field 'networkToggleButton'", ToggleButton.class);
        networkView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.tb_setting_show_hidden, "field 'showHiddenToggleButton' and method 'onClick'");
        target.showHiddenToggleButton = Utils.castView(view, R.id.tb_setting_show_hidden, "field 'showHiddenToggleButton'", ToggleButton.class);
        showHiddenView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.tb_setting_open_camera_mac, "field 'openCameraMacToggleButton' and method 'onClick'");
        target.openCameraMacToggleButton = Utils.castView(view, R.id.tb_setting_open_camera_mac, "field 'openCameraMacToggleButton'", ToggleButton.class);
        openCameraMacView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.tb_setting_open_screen_capture, "field 'openScreenCaptureToggleButton' and method 'onClick'");
        target.openScreenCaptureToggleButton = Utils.castView(view, R.id.tb_setting_open_screen_capture, "field 'openScreenCaptureToggleButton'", ToggleButton.class);
        openScreenCaptureView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.tb_setting_open_sensor, "field 'openSensorToggleButton' and method 'onClick'");
        target.openSensorToggleButton = Utils.castView(view, R.id.tb_setting_open_sensor, "field 'openSensorToggleButton'", ToggleButton.class);
        openSensorView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.tb_setting_back_play_voice, "field 'backPlayVoiceToggleButton' and method 'onClick'");
        target.backPlayVoiceToggleButton = Utils.castView(view, R.id.tb_setting_back_play_voice, "field 'backPlayVoiceToggleButton'", ToggleButton.class);
        backPlayVoiceView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.tb_setting_sync_clipboard, "field 'syncClipboardToggleButton' and method 'onClick'");
        target.syncClipboardToggleButton = Utils.castView(view, R.id.tb_setting_sync_clipboard, "field 'syncClipboardToggleButton'", ToggleButton.class);
        syncClipboardView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.tb_setting_open_shortcut, "field 'openShortcutToggleButton' and method 'onClick'");
        target.openShortcutToggleButton = Utils.castView(view, R.id.tb_setting_open_shortcut, "field 'openShortcutToggleButton'", ToggleButton.class);
        openShortcutView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        // The update row and its notice text are field-only bindings; the update tap is handled
        // through the separate ll_check_update view below.
        target.checkUpdateRl = Utils.findRequiredViewAsType(source, R.id.rl_check_update, "field 'checkUpdateRl'", RelativeLayout.class);
        target.updateNiticeTv = Utils.findRequiredViewAsType(source, R.id.tv_update_notice, "field 'updateNiticeTv'", TextView.class);
        // The cancel-account row is the only view here given a CloudPhoneSettingClickListener2
        // instead of CloudPhoneSettingClickListener1.
        view = Utils.findRequiredView(source, R.id.ll_cancel_account, "field 'llCancelAccount' and method 'onClick'");
        target.llCancelAccount = Utils.castView(view, R.id.ll_cancel_account, "field 'llCancelAccount'", LinearLayout.class);
        cancelAccountView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener2(this, target));
        // The next four rows are method-only bindings: no activity field is set, only the listener
        // and the saved reference.
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
        feedbackView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.ll_about_me, "method 'onClick'");
        aboutMeView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onClick'");
        userInfoView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onClick'");
        checkUpdateView = view;
        view.setOnClickListener(new CloudPhoneSettingClickListener1(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local first lets the method clear the field at once; a second call
        // then sees null and throws instead of clearing twice.
        CloudPhoneSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field the constructor set on the activity, so the activity no longer
        // points at the old view tree.
        target.adapterTb = null;
        target.networkToggleButton = null;
        target.showHiddenToggleButton = null;
        target.openCameraMacToggleButton = null;
        target.openScreenCaptureToggleButton = null;
        target.openSensorToggleButton = null;
        target.backPlayVoiceToggleButton = null;
        target.syncClipboardToggleButton = null;
        target.openShortcutToggleButton = null;
        target.checkUpdateRl = null;
        target.updateNiticeTv = null;
        target.llCancelAccount = null;

        // Each saved view has its listener removed before its reference is cleared, because the
        // reference is needed to reach the view.
        networkView.setOnClickListener(null);
        networkView = null;
        showHiddenView.setOnClickListener(null);
        showHiddenView = null;
        openCameraMacView.setOnClickListener(null);
        openCameraMacView = null;
        openScreenCaptureView.setOnClickListener(null);
        openScreenCaptureView = null;
        openSensorView.setOnClickListener(null);
        openSensorView = null;
        backPlayVoiceView.setOnClickListener(null);
        backPlayVoiceView = null;
        syncClipboardView.setOnClickListener(null);
        syncClipboardView = null;
        openShortcutView.setOnClickListener(null);
        openShortcutView = null;
        cancelAccountView.setOnClickListener(null);
        cancelAccountView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutMeView.setOnClickListener(null);
        aboutMeView = null;
        userInfoView.setOnClickListener(null);
        userInfoView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
    }
}
