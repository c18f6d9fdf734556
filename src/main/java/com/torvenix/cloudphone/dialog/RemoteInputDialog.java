/*
 * Full-width text-entry dialog that opens the soft keyboard once shown and reports either the
 * trimmed text or a cancellation. The confirmed flag links the confirm button to the dismiss
 * listener. Confirm sets the flag, sends the text to onConfirm and dismisses. Any other dismissal,
 * from tv_cancel or a back press, leaves the flag false and triggers cancel(). Both callbacks use
 * the listener without a null check, so setListener must come before the dialog is shown.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

public class RemoteInputDialog extends Dialog {

    private EditText inputEditText;
    RemoteInputListener listener;
    private boolean confirmed;

    public void setListener(RemoteInputListener listener) {
        this.listener = listener;
    }

    public interface RemoteInputListener {
        void onConfirm(String text);
        void cancel();
    }

    public RemoteInputDialog(@NonNull Context context) {
        super(context);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 这样没有左右空出，宽度铺满
        window.setAttributes(wl);
        // Clearing FLAG_ALT_FOCUSABLE_IM keeps the normal link between focus and the input method.
        // The soft-input mode then asks for the keyboard whenever the window gains focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        confirmed = false;
        setContentView(View.inflate(context, R.layout.dialog_remote_input, null));

        initViews();

        setCanceledOnTouchOutside(false);
    }

    // 自动弹出输入法
    private void showInputTips(EditText et) {

        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        Log.i("RemoteInputDialog", "showInputTips: requestFocus");
        // Focus is requested at once, while showSoftInput is posted to the view's queue and runs
        // 150 ms later.
        et.postDelayed(() -> {

            if(inputEditText == null) {
                return;
            }

            InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if(imm != null) {
                imm.showSoftInput(et, 0);
            }
        }, 150);
    }



    private void initViews() {

        inputEditText = findViewById(R.id.et_modify);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());

        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            confirmed = true;
            // Whitespace is trimmed and an empty result is still passed on. confirmed is set first
            // so the dismiss listener skips cancel().
            String result = inputEditText.getText().toString().trim();
            listener.onConfirm(result);
            dismiss();
        });

        setOnShowListener(dialog -> {

            if(inputEditText != null) {
                showInputTips(inputEditText);
            }
        });

        setOnDismissListener(dialog -> {
            if(!confirmed) {
                listener.cancel();
            }
        });
    }


}
