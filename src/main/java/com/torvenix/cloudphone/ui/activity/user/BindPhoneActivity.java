/*
 * Binds a phone number to the logged-in account in two server steps. Tapping the get-code view
 * validates the number and asks the presenter to send an SMS code; tapping the confirm view
 * validates number and code and asks the presenter to check the code. The presenter's answers come
 * back through showEvent, where a checked code triggers bindPhone with the stored token, and
 * showBindResult finally posts the new number over EventBus and closes the screen. The phone and
 * smsCode fields carry the values typed at click time between these steps.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.QueryContract;
import com.torvenix.cloudphone.presenter.CaptchaPresenter;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.data.event.UpdateUserInfoEvent;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.activity_bind_phone)
@DarkStatusBarTheme(true)
public class BindPhoneActivity extends BamenMvpActivity<CaptchaPresenter> implements QueryContract.View2 {

    /**
     * Handler built around this activity; a message is sent to it once the SMS code is sent, and
     * onDestroy drops everything still queued on it.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new CountdownHandler(this);

    @BindView(R.id.edittext_login_smscode_text)
    TextInputEditText mLoginSmsCodeText;
    @BindView(R.id.edittext_login_mobile_text)
    TextInputEditText mLoginMobileText;
    @BindView(R.id.textview_get_smscode)
    TextView mTvGetSmsCode;
    @BindView(R.id.tv_phone_err_remind)
    TextView errPhoneRemindTv;
    @BindView(R.id.tv_password_err_remind)
    TextView errPasswordRemindTv;
    private String phone;
    private String smsCode;

    /**
     * Starts at 60 and is not changed in this class; it is package-visible, so other classes in
     * this package can read it.
     */
    int countdownSeconds = 60;

    @Override
    public void bindListeners() {
        // Each input field gets its own watcher, built with this activity.
        mLoginMobileText.addTextChangedListener(new PhoneTextWatcher(this));
        mLoginSmsCodeText.addTextChangedListener(new SmsCodeTextWatcher(this));
    }

    @OnClick({R.id.textview_get_smscode, R.id.textview_login})
    public void onClick(View view) {
        // Fast repeated taps are dropped before any validation or keyboard change.
        if (ClickUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        switch (view.getId()) {
            case R.id.textview_get_smscode:
                // Stored in the field so the later bind step uses this same number.
                phone = mLoginMobileText.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.empty_tel));
                } else if (!AppUtils.isValidPhone(phone)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.err_tel));
                } else if (!NetWorkUtils.isNetworkAvailable()) {
                } else {
                    // Disabled to block repeat requests while one is pending; showEvent turns it
                    // back on when sending fails.
                    mTvGetSmsCode.setEnabled(false);
                    presenter.sendSmsCode(phone);
                }
                break;
            case R.id.textview_login:
                phone = mLoginMobileText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.empty_tel));
                } else if (!AppUtils.isValidPhone(phone)) {
                    errPhoneRemindTv.setVisibility(View.VISIBLE);
                    errPhoneRemindTv.setText(getString(R.string.err_tel));
                } else {
                    // The code is read only after the number passes, so a bad number shows only
                    // the phone error.
                    smsCode = mLoginSmsCodeText.getText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        errPasswordRemindTv.setVisibility(View.VISIBLE);
                        errPasswordRemindTv.setText(getString(R.string.empty_identifying_code));
                    } else {
                        // This only checks the code; binding waits for a successful check in
                        // showEvent.
                        presenter.checkSmsCode(phone, smsCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null matches every pending message and callback, so nothing queued runs against
        // the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showEvent(DataObjectEvent event) {
        // Type 1 answers the send-code request and type 2 the code check; any other type is
        // ignored.
        switch (event.type) {
            case 1://获取验证码
                if (event.status == 1) {
                    // An empty message obtained from the handler itself, delivered to it on its
                    // looper.
                    handler.sendMessage(handler.obtainMessage());
                    showToastImmediately(getString(R.string.send_identifying_code_to_tel_success));
                } else {
                    mTvGetSmsCode.setEnabled(true);
                    // Uses the server message when present, else the generic network error text.
                    showToastImmediately(TextUtils.isEmpty(event.msg) ? (Object) getString(R.string.network_err) : (Object) event.msg);
                }
                break;
            case 2://确认绑定
                if (event.status == 1) {
                    // Token read from shared preferences under the key token, defaulting to an
                    // empty string when absent.
                    String token = (String) SpUtils.get(this, "token", "");
                    // Uses the phone and smsCode saved when confirm was tapped, not the current
                    // field contents.
                    presenter.bindPhone(token,phone,smsCode);
                } else {
                    showToastImmediately(TextUtils.isEmpty(event.msg) ? (Object) getString(R.string.err_identifying_code) : (Object) event.msg);
                    // On failure the loading indicator is dismissed here; the success path leaves
                    // it as is.
                    hideLoading();
                }
                break;
        }


    }


    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public CaptchaPresenter createPresenter() {
        return new CaptchaPresenter();
    }

    @Override
    public void showBindResult(DataObject dataObject) {
        // A null result is treated as a network failure.
        if (dataObject !=null){
            if (dataObject.getStatus()==1){
                // Status 1 means bound: the new number is posted for subscribers and the screen
                // finishes; the server message is toasted in every non-null case, success or not.
                EventBus.getDefault().post(new UpdateUserInfoEvent(phone));
                finish();
            }
            showToastImmediately(dataObject.getMsg());
        }else {
            showToastImmediately(getString(R.string.network_err));
        }
    }

    @Override
    public void showLoading() {
        // Shows the base class loading dialog with the in-progress text.
        showLoading(getString(R.string.forget_ing));
    }

    @Override
    public void initDatas(com.kongzue.baseframework.util.JumpParameter parameter) {
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable e) {
    }
}
