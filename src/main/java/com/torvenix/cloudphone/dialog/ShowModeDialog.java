/*
 * Builds the three mode rows from one id array, and each row's position decides its mode number. A
 * pick is persisted before the dismissal and the listener call, so a listener that reads the
 * preference sees the new value.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.util.SpUtils;

/**
 * Picks the home list mode: 1 card, a 2 x 2 or a 3 x 3 grid. The pick is saved under
 * "show_mode" and then reported; the saved mode is marked.
 */
public class ShowModeDialog extends Dialog {

    public interface ModeListener {
        void onMode(int showMode);
    }

    private ModeListener listener;

    public ShowModeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(View.inflate(context, R.layout.dialog_show_mode, null));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Defaults to -1 when nothing is saved; that matches no row, so none is highlighted.
        int current = (Integer) SpUtils.getValue(context, "show_mode", -1);
        // Order matters: indices 0, 1 and 2 map to modes 1, 2 and 3, so tv_mode_four gives mode 2.
        int[] ids = {R.id.tv_mode_one, R.id.tv_mode_four, R.id.tv_mode_nine};
        for (int i = 0; i < ids.length; i++) {
            // A fresh local on each iteration, so each click lambda captures its own mode.
            int mode = i + 1;
            TextView item = findViewById(ids[i]);
            item.setTextColor(ContextCompat.getColor(context, mode == current ? R.color.views_accent : R.color.views_text));
            item.setOnClickListener(v -> {
                SpUtils.putValue(context, "show_mode", mode);
                dismiss();
                if (listener != null) {
                    listener.onMode(mode);
                }
            });
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setListener(ModeListener listener) {
        this.listener = listener;
    }
}
