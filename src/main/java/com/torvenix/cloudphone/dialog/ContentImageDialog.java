/*
 * Shows one promotion image, loaded with Glide, in a title-less, transparent dialog. A tap on the
 * image passes the jump URL to the listener only when that URL is non-empty, then dismisses; the
 * close icon only dismisses. The brand checkbox is read in the dismiss listener, so its
 * confirmation fires on every way of closing, the image tap included.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.ActivityContentInfo;

/**
 * Promotion picture. A tap reports its jump link (if any) and closes it; closing it in any way
 * with "不再提示" ticked reports that as well.
 */
public class ContentImageDialog extends Dialog {

    public interface ContentImageListener {
        void onJumpLink(String url);

        void onBrandConfirmed();
    }

    private ContentImageListener listener;

    public ContentImageDialog(Context context, ActivityContentInfo.PropagandaInfoBean propaganda) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(View.inflate(context, R.layout.dialog_content_image, null));

        ImageView image = findViewById(R.id.iv_content);
        Glide.with(context).load(propaganda.getImageUrl()).into(image);
        image.setOnClickListener(v -> {
            // Checked at tap time, so a listener set after construction still gets the call; with
            // no listener the tap only closes the dialog.
            if (listener != null && !TextUtils.isEmpty(propaganda.getJumpUrl())) {
                listener.onJumpLink(propaganda.getJumpUrl());
            }
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        CheckBox notAgain = findViewById(R.id.cb_brand);
        setOnDismissListener(d -> {
            if (listener != null && notAgain.isChecked()) {
                listener.onBrandConfirmed();
            }
        });
    }

    public void setListener(ContentImageListener listener) {
        this.listener = listener;
    }
}
