/*
 * Non-cancelable, full-width consent dialog. Its body text names an app picked by channel code and
 * embeds two tappable links. Every action reaches one CommonDialog.OnButtonClickListener as a
 * code: 1 from tv_left, 2 from tv_right, 3 from the user-agreement link and 4 from the privacy
 * link. The spans read the callback field when tapped, so a callback set after construction still
 * reaches them. Only tv_right dismisses; the other three leave the dialog open for the caller.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.util.AppUtils;

public class ProtocolDialog extends Dialog {

    CommonDialog.OnButtonClickListener callback;

    public void setCallback(CommonDialog.OnButtonClickListener callback) {
        this.callback = callback;
    }

    public ProtocolDialog(@NonNull Context context) {
        super(context);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
       
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 这样没有左右空出，宽度铺满
        window.setAttributes(wl);

        setContentView(View.inflate(context, R.layout.dialog_show_protocol, null));

        // tv_left reports code 1 without dismissing, so the dialog stays on screen unless the
        // callback closes it.
        findViewById(R.id.tv_left).setOnClickListener(v -> {
            if (callback != null) {
                callback.onButtonClick(null, 1);
            }
        });

        findViewById(R.id.tv_right).setOnClickListener(v -> {

            if(callback != null){

                dismiss();

                callback.onButtonClick(null, 2);
            }

        });

        String channel = AppUtils.getChannelCode(context);


        // Channel codes are matched as exact strings. Several codes share a name: "27", "38", "40"
        // and "41" all pick the same one. Any unlisted code, such as "99", falls to the default
        // branch, so appName is always overwritten.
        String appName = "";

        // 按渠道号选择展示的应用名
        switch (channel){

            case "6":
                appName = "样例应用B";
                break;
            case "5":
                appName = "样例应用A";
                break;
            case "22":
                appName = "样例应用C";
                break;
            case "20":
                appName = "样例应用I";
                break;
            case "21":
                appName = "样例应用H";
                break;
            case "7":
                appName = "样例应用J";
                break;
            case "8":
                appName = "样例应用K";
                break;
            case "23":
                appName = "样例应用D";
                break;
            case "26":
                appName = "样例应用F";
                break;
            case "25":
                appName = "样例应用E";
                break;
            case "27":
                appName = "样例应用G";
                break;
            case "38":
                appName = "样例应用G";
                break;
            case "40":
                appName = "样例应用G";
                break;
            case "41":
                appName = "样例应用G";
                break;
            case "1001":
                appName = "样例应用L";
                break;
            default:
                appName = "样例应用M";
                break;

        }

        TextView tvContent = findViewById(R.id.tv_content);

        // Text is appended after whatever tv_content already holds. The order is: greeting with
        // appName, the agreement link, a joiner, the privacy link, then the closing sentence.
        tvContent.append("感谢您使用");
        tvContent.append(appName);
        tvContent.append("，我们非常重视您的隐私和个人信息保护。在您使用本app前，请认真阅读");

        SpannableString agreement = new SpannableString("《用户协议》");
        ClickableSpan clickableSpan = new UserAgreementSpan(ProtocolDialog.this);
        // Each span covers its whole link text. Because it is EXCLUSIVE_EXCLUSIVE, it does not
        // spread over text appended after it.
        agreement.setSpan(clickableSpan, 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.append(agreement);
        tvContent.append("及");

        SpannableString privacy = new SpannableString("《" + appName+ "隐私政策" + "》");
        ClickableSpan clickableSpan2 = new PrivacyPolicySpan(ProtocolDialog.this);
        privacy.setSpan(clickableSpan2, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.append(privacy);
        tvContent.append("。您同意并接受全部条款后方可开始使用" + appName + "。");

        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so
        // codes 3 and 4 would never be sent.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
