/*
 * Shows a full-width, untitled dialog on a transparent background that asks whether to trust this
 * device, with a checkbox and two buttons. The left button only closes the dialog. The right
 * button passes the checkbox state to OnAuthorizedConfirmListener and then closes it. The listener
 * is read at tap time, so setListener can be called after construction, as long as it runs before
 * the user taps.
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
 * 信任设备对话框
 */
public class AuthorizedManagerDialog extends Dialog {

    CheckBox checkBox;
    OnAuthorizedConfirmListener listener;

    public AuthorizedManagerDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        View contentView = View.inflate(context, R.layout.dialog_notice_authorized_manager, null);
        setContentView(contentView);
        initViews();
    }

    private void initViews() {
        // initViews only works after setContentView, because findViewById searches the inflated
        // content.
        checkBox = findViewById(R.id.cb_brand);
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            // With no listener set, the tap still dismisses the dialog but the checkbox choice is
            // dropped.
            if (listener != null) {
                listener.onConfirm(checkBox.isChecked());
            }
            dismiss();
        });
    }

    public void setListener(OnAuthorizedConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnAuthorizedConfirmListener {
        void onConfirm(boolean isAutoOpen);
    }
}
