/*
 * Offers cut, copy, paste and rename for a file in a full-width, untitled dialog. Each option
 * closes the dialog and then passes its own view id to the MoreOperaListener, so callers tell the
 * options apart by comparing against those ids. setListener must be called before any option is
 * tapped.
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

public class FileMoreOperaDialog extends Dialog {

    MoreOperaListener listener;

    public FileMoreOperaDialog(@NonNull Context context) {
        super(context);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The background is transparent so the layout draws its own, and the title is removed
        // before setContentView as Android requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        View mView = View.inflate(context, R.layout.dialog_file_more_opera, null);
        setContentView(mView);

        findViewById(R.id.tv_cut).setOnClickListener(v -> {
            dismiss();
            listener.onOperaClick(R.id.tv_cut);
        });
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            dismiss();
            listener.onOperaClick(R.id.tv_copy);
        });
        findViewById(R.id.tv_paste).setOnClickListener(v -> {
            dismiss();
            listener.onOperaClick(R.id.tv_paste);
        });
        findViewById(R.id.tv_rename).setOnClickListener(v -> {
            dismiss();
            listener.onOperaClick(R.id.tv_rename);
        });
    }

    public void setListener(MoreOperaListener listener) {
        this.listener = listener;
    }

    public interface MoreOperaListener{
        void onOperaClick(int resId);
    }
}
