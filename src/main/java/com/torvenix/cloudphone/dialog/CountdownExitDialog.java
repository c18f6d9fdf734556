/*
 * Asks whether to exit a connection and counts down eight seconds on the exit button. A Flowable
 * started in the constructor emits 0 through 8, one second apart, on the main thread, and each
 * tick rewrites the label. When it completes, the dialog dismisses itself and reports 2, but only
 * if it is still showing and a listener is set. The exit button reports 2, or 3 when ticked; the
 * right button reports 0, or 1 when ticked.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 退出连接提示
 */
public class CountdownExitDialog extends Dialog {

    private CheckBox checkBox;
    private long remainingSeconds;
    private TextView leftButton;
    CommonDialog.OnButtonClickListener listener;

    public CountdownExitDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //初始化界面
        View contentView = View.inflate(context, R.layout.dialog_notice_finish_connect, null);
        setContentView(contentView);
        // Starts at 8 to match the initial label; each tick then recomputes it as 8 minus the tick
        // value.
        remainingSeconds = 8;
        checkBox = findViewById(R.id.cb_brand);
        leftButton = findViewById(R.id.tv_left);
        leftButton.setText("退出(8s)");

        // Tapping exit early sends 2 or 3 and dismisses the dialog. The later ticks and the
        // completion then fail isShowing and change nothing.
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onButtonClick(null, checkBox.isChecked() ? 3 : 2);
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onButtonClick(null, checkBox.isChecked() ? 1 : 0);
            }
        });


        // 创建一个从0-8的Flowable，每秒发射一个递增的值
        Flowable.intervalRange(0, 9, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(next -> {
                    // 更新剩余时间并设置剩余时间文本
                    if (isShowing() && leftButton != null) {
                        // Tick values run from 0 to 8, so the label counts down from 8s to 0s. For
                        // example, the tick emitted after about three seconds is 3, which gives
                        // "退出(5s)".
                        remainingSeconds = 8 - next;
                        leftButton.setText("退出(" + remainingSeconds + "s)");
                    }
                })
                .doOnComplete(() -> {
                    // 倒计时结束时关闭对话框并回调
                    if (isShowing() && listener != null) {
                        // The timer runs from construction rather than from show(). If the dialog
                        // is never shown, or is already dismissed, the isShowing checks turn the
                        // ticks and the auto-exit into no-ops.
                        dismiss();
                        // Sends 2 whatever the checkbox state, so a timed-out exit never reports
                        // the ticked code 3.
                        listener.onButtonClick(null, 2);
                    }
                })
                .subscribe();
    }

    public void setListener(CommonDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }
}
