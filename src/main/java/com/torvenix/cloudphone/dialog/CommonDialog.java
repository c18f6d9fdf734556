/*
 * Builds a reusable dialog with a title, content and up to three buttons from one layout, set up
 * through chained setters that each return this. The type fixed at creation decides which buttons
 * show, and the confirm-text setters write to the right button for the double type and to the
 * middle button otherwise. Each button reports its position to the listener and then dismisses.
 * Instances come only from the static create methods.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenix.cloudphone.R;

/**
 * 通用dialog
 */
public class CommonDialog extends Dialog {

    private ImageView returnButton;
    private View rootView;
    /**
     * Layout types passed to create; values outside 1 to 3 fall to the default case and keep every
     * button visible.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_TRIPLE = 3;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView middleButton;
    private LinearLayout buttonLayout;
    private int type = TYPE_SINGLE;
    /**
     * Controls both back-key cancelling and outside-touch dismissal, and is applied in initViews.
     */
    private boolean cancelable = false;
    OnButtonClickListener listener;

    static CommonDialog create(Context context, int type, boolean cancelable) {
        return new CommonDialog(context, type, cancelable);
    }

    static CommonDialog create(Context context, int type) {
        // This overload makes the dialog cancelable by default.
        return new CommonDialog(context, type, true);
    }

    private CommonDialog(Context context, int type, boolean cancelable) {
        super(context);
        this.type = type;
        this.cancelable = cancelable;
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        rootView = View.inflate(context, R.layout.dialog_common_template, null);
        setContentView(rootView);
        initViews();
        bindListeners();
    }

    public CommonDialog setReturnVisible(boolean flag) {
        returnButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setTitleText(String sid) {
        // A null value leaves the layout's current text, so chains can pass optional values.
        if (sid == null) {
            return this;
        }
        titleView.setText(sid);
        return this;
    }

    public int getType() {
        return type;
    }

    public CommonDialog setConfirmText(String sid) {
        if (sid == null) {
            return this;
        }
        // For the single and triple types, the middle button carries the confirm text.
        if (type == TYPE_DOUBLE) {
            rightButton.setText(sid);
        } else {
            middleButton.setText(sid);
        }
        return this;
    }

    public CommonDialog setSpannableContent(SpannableStringBuilder spannable) {
        if (spannable == null) {
            return this;
        }
        contentView.setText(spannable);
        // LinkMovementMethod makes clickable spans in the content respond to taps; the transparent
        // highlight hides the pressed colour on a tapped link.
        contentView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public CommonDialog setConfirmText(SpannableStringBuilder spannable) {
        if (spannable == null) {
            return this;
        }
        if (type == TYPE_DOUBLE) {
            rightButton.setText(spannable);
        } else {
            middleButton.setText(spannable);
        }
        return this;
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        middleButton = (TextView) findViewById(R.id.tv_middle);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_two_btn);
        returnButton = (ImageView) findViewById(R.id.iv_return);
        // This reads the cancelable field, so the constructor must assign it before calling
        // initViews.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // TYPE_SINGLE hides ll_two_btn, which takes the left and right buttons with it and leaves
        // only the middle one.
        switch (type) {
            case TYPE_SINGLE:
                buttonLayout.setVisibility(View.GONE);
                break;
            case TYPE_DOUBLE:
                middleButton.setVisibility(View.GONE);
                break;
            case TYPE_TRIPLE:
                break;
            default:
                break;
        }
    }

    // 左、中、右按钮分别回调 1、2、3
    private void bindListeners() {
        // The dialog dismisses after the callback even when no listener is set.
        leftButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onButtonClick(CommonDialog.this, 1);
            }
            dismiss();
        });

        middleButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onButtonClick(CommonDialog.this, 2);
            }
            dismiss();
        });

        rightButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onButtonClick(CommonDialog.this, 3);
            }
            dismiss();
        });

        // The return icon closes the dialog without calling the listener.
        returnButton.setOnClickListener(view -> dismiss());
    }

    public CommonDialog setLeftText(String sid) {
        if (sid == null) {
            return this;
        }
        leftButton.setText(sid);
        return this;
    }

    public CommonDialog setLeftText(SpannableStringBuilder builder) {
        if (builder == null) {
            return this;
        }
        leftButton.setText(builder);
        return this;
    }

    CommonDialog setLeftVisible(boolean flag) {
        // INVISIBLE keeps the button's space, so the right button does not shift when the left one
        // is hidden.
        leftButton.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public CommonDialog setContent(CharSequence content) {
        if (content == null) {
            return this;
        }
        contentView.setText(content);
        return this;
    }

    public CommonDialog setContent(SpannableString contentText) {
        if (contentText == null) {
            return this;
        }
        contentView.setText(contentText);
        return this;
    }

    public CommonDialog setListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }


    public interface OnButtonClickListener {
        /**
         * The button value is 1 for left, 2 for middle and 3 for right.
         */
        void onButtonClick(CommonDialog dialog, int button);
    }
}
