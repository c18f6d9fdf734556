/*
 * Shows a QR code built from the given string in a full-width, non-cancelable dialog and reports
 * which of three buttons was pressed. The constructor wires the close, paid and unpaid buttons,
 * turns qrCode into a bitmap with QrCodeUtils and hands it to Glide with the options from
 * buildRequestOptions. Each button calls its PayCodeListener method and then dismisses, so
 * setListener must run before the user can tap anything.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.util.QrCodeUtils;

public class PayCodeDialog extends Dialog {

    private ImageView qrImageView;
    private PayCodeListener listener;

    public interface PayCodeListener {
        void onClose();
        void onPaid();
        void onUnpaid();
    }

    public PayCodeDialog(@NonNull Context context, String qrCode) {
        super(context);

        // Outside touches and back presses are both blocked, so the dialog closes only through one
        // of its three buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        setContentView(View.inflate(context, R.layout.dialog_pay_code, null));

        qrImageView = findViewById(R.id.iv_qrcode);


        findViewById(R.id.iv_close).setOnClickListener(view -> {
            listener.onClose();
            dismiss();
        });

        findViewById(R.id.tv_paid).setOnClickListener(view -> {
            listener.onPaid();
            dismiss();
        });

        findViewById(R.id.tv_unpaid).setOnClickListener(view -> {
            listener.onUnpaid();
            dismiss();
        });

        Bitmap bitmap = QrCodeUtils.createQrCode(qrCode);

        Glide.with(getContext())
                .load(bitmap)
                .apply(buildRequestOptions())
                .into(qrImageView);
    }

    public void setListener(PayCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Glide shows icon_color_f4f4f4 while loading and default_icon if loading fails. The memory
     * cache stays on, and DiskCacheStrategy.ALL caches both the source and the transformed result.
     */
    public RequestOptions buildRequestOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.icon_color_f4f4f4)
                .error(R.drawable.default_icon)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


}
