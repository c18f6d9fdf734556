/*
 * Bottom sheet with four share targets. It slides in and out with BottomInAndOutStyle and reports
 * the chosen target as an integer to a ShareListener.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

public class ShareRewardDialog extends Dialog {

    ShareListener listener;

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onShareSelected(int shareType);
    }

    public ShareRewardDialog(@NonNull Context context) {
        super(context, R.style.ShareDialog);
        // The title bar is dropped before any content is set, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // Zero decor padding, MATCH_PARENT width and bottom gravity together pin the sheet edge to
        // edge along the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.windowAnimations = R.style.BottomInAndOutStyle;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        setContentView(View.inflate(context, R.layout.dialog_share_reward, null));

        initButtons();

    }

    private void initButtons() {


        // Codes by button: tv_share_wechat_friend 1, tv_share_wechat_circle 2, tv_qq_friend 3,
        // tv_qq_zone 4. Without a listener a tap neither reports nor dismisses, so the sheet stays
        // up. With a listener, it runs before dismiss().
        findViewById(R.id.tv_share_wechat_friend).setOnClickListener(view -> {

            if(listener != null) {
                listener.onShareSelected(1);
                dismiss();
            }

        });

        findViewById(R.id.tv_share_wechat_circle).setOnClickListener(view -> {

            if(listener != null) {
                listener.onShareSelected(2);
                dismiss();
            }

        });

        findViewById(R.id.tv_qq_friend).setOnClickListener(view -> {

            if(listener != null) {
                listener.onShareSelected(3);
                dismiss();
            }

        });

        findViewById(R.id.tv_qq_zone).setOnClickListener(view -> {

            if(listener != null) {
                listener.onShareSelected(4);
                dismiss();
            }

        });

    }


}
