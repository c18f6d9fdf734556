/*
 * Shows a confirmation that cannot be cancelled, with a message chosen by type and a one-second
 * countdown on the confirm button. The constructor starts CountdownHandler, which decrements the
 * shared remainingSeconds field and relabels rightButton. dismiss removes pending messages so no
 * tick arrives after closing. Confirm dismisses first, then reports button 2 to the listener with
 * a null dialog argument.
 */
package com.torvenix.cloudphone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

/**
 * 清除数据提示
 */
public class ClearDataNotifyDialog extends Dialog {

    /**
     * Countdown length in seconds; CountdownHandler decrements it and sets it back to 3 when it
     * reaches zero.
     */
    int remainingSeconds = 3;

    @SuppressLint("HandlerLeak")
    final Handler handler = new CountdownHandler(this);
    private TextView leftButton;
    TextView rightButton;

    CommonDialog.OnButtonClickListener listener;

    public ClearDataNotifyDialog(@NonNull Context context, int type) {
        super(context);

        // Neither the back key nor an outside touch closes this dialog; only the two buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        setContentView(View.inflate(context, R.layout.dialog_clear_data_notify, null));

        TextView content = findViewById(R.id.tv_content);
        // Any type other than 1 or 2 leaves the layout's default text in place.
        switch (type) {
            case 1:
                //更换设备提示
                content.setText("更换设备后，将清除全部数据并更换IP地址，确定更换吗？");
                break;
            case 2:
                //换回原套餐需支付差价提示
                content.setText("完成更换后若需要换回原套餐，需要支付设备差价，请谨慎使用该功能，是否确认更换？");
                break;
        }

        leftButton = findViewById(R.id.tv_left);
        leftButton.setOnClickListener(view -> dismiss());

        rightButton = findViewById(R.id.tv_right);
        rightButton.setOnClickListener(view -> {
            // Without a listener the confirm tap does nothing and the dialog stays open.
            if (listener != null) {
                dismiss();
                // The dialog argument is null here, so listeners must not use it.
                listener.onButtonClick(null, 2);
            }
        });

        // The first tick comes after one second and moves the counter from 3 to 2.
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void dismiss() {
        // A null token removes every pending message and callback on this handler, which stops the
        // countdown.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    public void setListener(CommonDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }
}
