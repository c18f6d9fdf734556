/*
 * Closes the user's account after SMS verification: tapping the agree view sends a code to the
 * phone of HomeFragment.userInfo, a sent code opens a dialog for entering it, a checked code leads
 * to closeAccount, and a successful close posts a logout event and finishes the screen. Each step
 * moves forward only when the presenter calls the next view method.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.StatusContract;
import com.torvenix.cloudphone.presenter.VerifyCodePresenter;
import com.torvenix.cloudphone.dialog.SmsInputDialog;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号
 */
@Layout(R.layout.activity_cancel_account)
@DarkStatusBarTheme(true)
public class CancelAccountActivity extends BamenMvpActivity<VerifyCodePresenter> implements  StatusContract.View2 {

    @BindView(R.id.tv_agree_and_cancel)
    TextView tv_agree_and_cancel;

    @Override
    public void bindListeners() {
        tv_agree_and_cancel.setOnClickListener(view -> {
            // Reads the static user info held by HomeFragment, so it must be loaded before this
            // view is tapped.
            presenter.sendSmsCode(HomeFragment.userInfo.getPhone());
        });
    }

    @Override
    public VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void initDatas(com.kongzue.baseframework.util.JumpParameter parameter) {

    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void showCodeChecked() {
        // Closing starts only after the code has been checked.
        presenter.closeAccount();
    }

    @Override
    public void showCodeSent() {
        // A new dialog is built for each sent code, with a callback that holds this activity.
        SmsInputDialog mDialog = new SmsInputDialog(this);
        mDialog.setListener(new CancelAccountAuthCallback(this));
        mDialog.show();
    }

    @Override
    public void showAccountClosed(Boolean status) {
        // The Boolean is unboxed, so it must not be null; false does nothing and the screen stays
        // open.
        if (status) {
            showToastImmediately("账号注销成功~");
            EventBus.getDefault().post(new UserLogoutEvent());
            finish();
        }
    }
}
