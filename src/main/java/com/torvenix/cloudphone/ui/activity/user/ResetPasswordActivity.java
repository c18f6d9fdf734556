/*
 * Validates a new password and submits it to CloudPhoneBindPresenter.resetPassword together with
 * two intent extras. Views are looked up by hand in initView rather than through binding
 * annotations. A status 1 result closes the screen with a prompt to log in again; anything else
 * toasts the server message or network_err.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.CommonRequestContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.presenter.CloudPhoneBindPresenter;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;

/**
 * 重置密码: sets a new password for the "phone" extra with the code ("smscode") checked on the forget screen.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BamenMvpActivity<CloudPhoneBindPresenter> implements CommonRequestContract.View2 {
    /**
     * Both fields stay null until initView runs, and onClick dereferences them.
     */
    EditText mLoginPasswordText;
    TextView errPasswordRemindTv;

    @Override
    public void initView() {
        mLoginPasswordText = findViewById(R.id.edittext_login_password_text);
        errPasswordRemindTv = findViewById(R.id.tv_password_err_remind);
        findViewById(R.id.textview_login).setOnClickListener(this::onClick);
    }

    void onClick(View v) {
        // A fast repeat tap is dropped before anything else, including hiding the keyboard.
        if (ClickUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        String password = mLoginPasswordText.getText().toString().trim();
        // An empty password shows empty_password, and a non-empty one rejected by
        // AppUtils.isPasswordValid shows password_rule; nothing in this class hides the label
        // again.
        if (TextUtils.isEmpty(password) || !AppUtils.isPasswordValid(password)) {
            errPasswordRemindTv.setVisibility(View.VISIBLE);
            errPasswordRemindTv.setText(getString(TextUtils.isEmpty(password) ? R.string.empty_password : R.string.password_rule));
            return;
        }
        // getStringExtra returns null for an extra that was not passed, and that null goes to the
        // presenter as it is.
        presenter.resetPassword(getIntent().getStringExtra("phone"), getIntent().getStringExtra("smscode"), password);
    }

    @Override
    public void showResult(DataObject result) {
        // A null result or any status other than 1 keeps the screen open so the user can retry.
        if (result != null && result.getStatus() == 1) {
            showToastImmediately("密码重置成功，请重新登录");
            finish();
        } else {
            showToastImmediately(result == null || TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        }
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.forget_ing));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public CloudPhoneBindPresenter createPresenter() {
        return new CloudPhoneBindPresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }
}
