/*
 * Prompts about a launcher shortcut with a checkbox and two buttons, and tapping outside does not
 * close it. Once a listener is set, each button dismisses the dialog and reports one code to
 * CommonDialog.OnButtonClickListener. The left button gives 0, or 1 when ticked. The right button
 * gives 2, or 3 when ticked.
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

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

/**
 * 图标快捷方式提示对话框
 */
public class LauncherShortcutDialog extends Dialog {

    private CheckBox checkBox;
    CommonDialog.OnButtonClickListener listener;

    public LauncherShortcutDialog(@NonNull Context context) {
        super(context);
        // Only outside taps are blocked; the back key can still cancel the dialog, and that path
        // sends no listener code.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //初始化界面
        View contentView = View.inflate(context, R.layout.dialog_notice_launcher_shortcut, null);
        setContentView(contentView);
        checkBox = findViewById(R.id.cb_brand);

        // With no listener set, neither button reacts, so back is the only way to close the
        // dialog.
        findViewById(R.id.tv_left).setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onButtonClick(null, checkBox.isChecked() ? 1 : 0);
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onButtonClick(null, checkBox.isChecked() ? 3 : 2);
            }
        });
    }

    public void setListener(CommonDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }

}
