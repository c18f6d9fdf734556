/*
 * Full-width permission prompt with no title bar, inflated from dialog_permission_request1. Its
 * single button, tv_middle, closes it and sends code 1 to a CommonDialog.OnButtonClickListener.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

public class PermissionRequestDialogAlt extends Dialog {

    CommonDialog.OnButtonClickListener callback;

    public void setCallback(CommonDialog.OnButtonClickListener callback) {
        this.callback = callback;
    }

    public PermissionRequestDialogAlt(@NonNull Context context) {
        super(context);

        // Neither back nor an outside touch closes it. Until setCallback supplies a listener,
        // tapping tv_middle has no effect and the dialog remains open.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

       

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 这样没有左右空出，宽度铺满
        window.setAttributes(wl);

        setContentView(View.inflate(context, R.layout.dialog_permission_request1, null));


        findViewById(R.id.tv_middle).setOnClickListener(view -> {

            if (callback != null) {

                // The dialog is dismissed before onButtonClick runs, and the listener receives
                // null rather than this dialog.
                dismiss();

                callback.onButtonClick(null, 1);

            }

        });
    }


}
