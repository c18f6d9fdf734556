/*
 * Shows a full-width dialog anchored to the bottom of the screen with three options, and reports
 * the chosen one as an integer code. The listener comes from setListener. The constructor styles
 * the window, inflates the layout and wires the clicks; each click passes 1, 2 or 3 to the
 * listener and then dismisses.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

/**
 * 授权策略选择弹框
 */
public class AuthorizeStrategyDialog extends Dialog {

    OnStrategySelectListener listener;

    public AuthorizeStrategyDialog(@NonNull Context context) {
        super(context);
        // This has to run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        View rootView = window.getDecorView();
        rootView.setPadding(0, 0, 0, 0);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.windowAnimations = R.style.BottomInAndOutStyle;
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);
        setContentView(View.inflate(context, R.layout.pop_authorize_strategy, null));
        // 监听所有点击事件
        bindClicks();
    }

    private void bindClicks() {
        findViewById(R.id.tv_look).setOnClickListener(view -> {
            // While no listener is set, tapping an option does nothing: the dialog stays open and
            // no code is delivered.
            if (listener != null) {
                listener.onStrategySelected(1);
                dismiss();
            }
        });

        findViewById(R.id.tv_use).setOnClickListener(view -> {
            if (listener != null) {
                listener.onStrategySelected(2);
                dismiss();
            }
        });

        findViewById(R.id.tv_operation).setOnClickListener(view -> {
            if (listener != null) {
                listener.onStrategySelected(3);
                dismiss();
            }
        });
    }

    public void setListener(OnStrategySelectListener callback) {
        listener = callback;
    }

    public interface OnStrategySelectListener {
        void onStrategySelected(int behavior);
    }
}
