/*
 * Sets a security code after SMS verification. The SMS button asks the user API to send a code to
 * the signed-in user's phone; once the server reports status 1, it starts a countdown run by
 * SmsCountdownHandler, which reads and writes countdown and smsButton here. The confirm button
 * checks the inputs and saves the security code with the SMS code through the gateway API; on
 * success it tells the SecuritySetListener and closes. dismiss clears pending countdown messages,
 * and onStart sets the window width to 8/9 of the screen.
 */
package com.torvenix.cloudphone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.util.AppUtils;

import me.jessyan.autosize.utils.ScreenUtils;

public class SecurityCodeDialog extends Dialog {

    private Context context;
    /**
     * Seconds left before the SMS button works again; SmsCountdownHandler lowers it and sets it
     * back to 60 when it reaches 0.
     */
    int countdown = 60;
    /**
     * Created on the thread that builds the dialog and bound to that thread's looper, so countdown
     * steps run there.
     */
    @SuppressLint("HandlerLeak") final Handler countdownHandler = new SmsCountdownHandler(this);

    TextView smsButton;
    EditText passwordInput;
    EditText smsCodeInput;

    SecuritySetListener listener;

    public SecurityCodeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        View mView = View.inflate(context, R.layout.dialog_create_security, null);
        setContentView(mView);
        smsButton = mView.findViewById(R.id.tv_sms);
        bindActions();
    }

    @Override
    public void dismiss() {
        // Removes every queued countdown step so no further tick touches the button after the
        // dialog closes.
        countdownHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Replaces the MATCH_PARENT width set in the constructor; e.g. a 1080-pixel-wide screen
        // gives 1080 * 8 / 9 = 960.
        params.width = ScreenUtils.getScreenSize(context)[0] * 8 / 9;
        getWindow().setAttributes(params);

    }

    private void bindActions() {
        // Each tap sends a new request; the countdown starts, with an immediate first tick, only
        // when a response arrives with status 1.
        smsButton.setOnClickListener(v ->
                ApiManager.getInstance().getUserApi().sendVerifyCode(HomeFragment.userInfo.getPhone(),
                        8, AppUtils.getChannelCode(BmApplication.getInstance()), 40,
                        "renyu_cloud_phone", "renyu_cloud_phone", "android")
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(result -> {
                            if (result != null) {
                                if (result.getStatus() == 1) {
                                    countdownHandler.sendMessage(countdownHandler.obtainMessage());
                                    Toast.makeText(getContext(), "验证码已成功发送至您的手机", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }, Throwable::printStackTrace));
        passwordInput = this.findViewById(R.id.et_password);
        smsCodeInput = this.findViewById(R.id.et_sms_code);
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            String password = passwordInput.getText().toString().trim();
            // Checks run in order and stop at the first failure: the code is present, it has at
            // least 8 characters after trimming, and the SMS code is present.
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getContext(), "请设置安全码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (password.length() < 8) {
                Toast.makeText(getContext(), "安全码不能小于8位", Toast.LENGTH_SHORT).show();
                return;
            }
            String smsCode = smsCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            GatewayApiClient.getInstance().getApi()
                    .saveSecurityCode(password, smsCode)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(response -> {
                        if (response != null) {
                            // Only a non-null true content counts as success. A false or missing
                            // content shows the server's message, and a null response or an error
                            // shows the generic failure text.
                            if (response.getContent() != null && response.getContent()) {
                                Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                                if (listener != null) listener.onSecuritySet();
                                dismiss();
                            } else {
                                Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(getContext(), "设置失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }, e -> {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "设置失败，请重试", Toast.LENGTH_SHORT).show();
                    });
        });
    }

    public void setListener(SecuritySetListener listener) {
        this.listener = listener;
    }

    public interface SecuritySetListener {
        void onSecuritySet();
    }
}
