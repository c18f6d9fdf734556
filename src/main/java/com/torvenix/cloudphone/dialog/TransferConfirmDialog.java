/*
 * Confirmation dialog that shows how many devices are being moved and the receiving phone account,
 * then lets the user cancel or confirm.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

public class TransferConfirmDialog extends Dialog {

    private TextView countView;
    private TextView phoneView;
    TransferListener listener;

    public void setListener(TransferListener listener) {
        this.listener = listener;
    }

    public interface TransferListener {
        void onConfirm(String account);
    }

    public TransferConfirmDialog(@NonNull Context context, int count, String phone) {
        super(context);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 这样没有左右空出，宽度铺满
        window.setAttributes(wl);

        setContentView(View.inflate(context, R.layout.dialog_transfer_confirm, null));

        countView = findViewById(R.id.tv_count);
        phoneView = findViewById(R.id.tv_phone);

        // With count 3 the first label reads 转移设备：3台. Neither label is updated after construction.
        countView.setText("转移设备："+count+"台");
        phoneView.setText("接收账号(手机)："+phone);

        initButtons();
    }

    private void initButtons() {

        // tv_left only dismisses and reports nothing.
        findViewById(R.id.tv_left).setOnClickListener(view -> dismiss());

        // Confirm calls onConfirm with a constant argument, not the shown phone, then dismisses.
        // The listener has no null check, so setListener must run before the user can tap.
        findViewById(R.id.tv_right).setOnClickListener(view -> {
            listener.onConfirm("");
            dismiss();
        });
    }


}
