/*
 * Warns that contacting support opens a QQ temporary chat and shows coloured HTML text, a checkbox
 * and two buttons. The choice goes to CommonDialog.OnButtonClickListener as one integer. The left
 * button sends 0, or 1 when ticked. The right button sends 2, or 3 when ticked. So bit 0 carries
 * the checkbox and bit 1 the button.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

/**
 * 联系客服提示框
 */
public class ConnectCustomerDialog extends Dialog {

    private TextView contentView;
    private CheckBox checkBox;
    CommonDialog.OnButtonClickListener listener;

    public ConnectCustomerDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //初始化界面
        View contentView = View.inflate(context, R.layout.dialog_notice_connect_customer, null);
        setContentView(contentView);

        // The field has the same name as the local contentView, so "this." selects the TextView
        // rather than the inflated root view.
        this.contentView = findViewById(R.id.tv_content);
        checkBox = findViewById(R.id.cb_brand);

        //设置提示语
        this.contentView.setText(Html.fromHtml("<font color='#808080'>联系客服将会在QQ中发起临时会话,QQ临时会话会出现消息无法发送的情况,建议您先 </font><font color='#000000'>添加客服好友</font><font color='#808080'> 后再进行聊天！</font>"));

        findViewById(R.id.tv_left).setOnClickListener(v -> {
            // Until a listener is set, this button does nothing at all, not even dismiss.
            if (listener != null) {
                // Dismiss runs before the callback, so anything the listener shows appears after
                // this dialog has closed.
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
