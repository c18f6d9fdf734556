/*
 * Full-width dialog with no title bar that asks a yes/no question with a checkbox. The left button
 * only closes it. The right button closes it and reports the checkbox state to an
 * OnCheckedListener supplied through setListener.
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

public class JudgeWifiDialog extends Dialog {

    CheckBox brandCheckBox;
    OnCheckedListener listener;

    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedListener {
        void onConfirm(boolean isAlways);
    }

    public JudgeWifiDialog(@NonNull Context context) {
        super(context);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Removing the title bar has to happen before setContentView, or the call throws, so it
        // runs ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 这样没有左右空出，宽度铺满
        window.setAttributes(wl);

        setContentView(View.inflate(context, R.layout.dialog_judge_4g_wifi, null));

        initViews();
    }

    private void initViews() {

        brandCheckBox = findViewById(R.id.cb_brand);


        findViewById(R.id.tv_left).setOnClickListener(view -> dismiss());

        // The right button does nothing until a listener is set. With a listener set, it dismisses
        // first, then passes true to onConfirm when cb_brand is ticked and false otherwise.
        findViewById(R.id.tv_right).setOnClickListener(view -> {

            if (listener != null) {

                dismiss();

                listener.onConfirm(brandCheckBox.isChecked());
            }
        });

    }

}
