/*
 * Verification-code dialog that shows the user's masked phone number, opens the keyboard once
 * visible and returns a non-empty trimmed code or a cancellation. The confirmed flag ties the
 * buttons to the dismiss listener. Only a successful confirm sets it, so tv_cancel, a back press
 * or any other dismissal leads to cancel(). The phone comes from the static HomeFragment.userInfo,
 * which must be filled before construction because initViews runs inside the constructor.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;

public class SmsInputDialog extends Dialog {


    private EditText smsEditText;
    SmsInputListener listener;
    private boolean confirmed;

    public void setListener(SmsInputListener listener) {
        this.listener = listener;
    }

    public interface SmsInputListener {
        void onConfirm(String code);
        void cancel();
    }

    public SmsInputDialog(@NonNull Context context) {
        super(context);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 这样没有左右空出，宽度铺满
        window.setAttributes(wl);
        // The input method is allowed to interact with this window, and the keyboard is forced
        // visible whenever the window is focused.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        confirmed = false;
        setContentView(View.inflate(context, R.layout.dialog_sms_input, null));

        initViews();

        setCanceledOnTouchOutside(false);
    }

    // 自动弹出输入法
    private void showInputTips(EditText et) {

        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        Log.i("RemoteInputDialog", "showInputTips: requestFocus");
        // The keyboard request waits 150 ms after focus is taken and is posted on the EditText's
        // own queue.
        et.postDelayed(() -> {

            if(smsEditText == null) {
                return;
            }

            InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if(imm != null) {
                imm.showSoftInput(et, 0);
            }
        }, 150);
    }



    private void initViews() {

        String phone = HomeFragment.userInfo.getPhone();

        // Keeps the first three characters and everything from index 7 on, with four stars in
        // between. The phone must be at least 7 characters or substring throws. For example,
        // 13812345678 becomes 138****5678.
        String replacePhone = phone.substring(0, 3) + "****" + phone.substring(7);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("验证码已发送至" +replacePhone + "，请输入验证码");

        smsEditText = findViewById(R.id.et_modify);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());

        findViewById(R.id.tv_confirm).setOnClickListener(view -> {

            String result = smsEditText.getText().toString().trim();
            
            // An empty code shows a toast and keeps the dialog open. Otherwise confirmed is set
            // before onConfirm and dismiss, so the dismiss listener does not also call cancel().
            if(!TextUtils.isEmpty(result)) {

                confirmed = true;
                listener.onConfirm(result);
                dismiss();

            }else{
                Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            }
        });

        setOnShowListener(dialog -> {

            if(smsEditText != null) {
                showInputTips(smsEditText);
            }
        });

        setOnDismissListener(dialog -> {
            if(!confirmed) {
                listener.cancel();
            }
        });
    }


}
