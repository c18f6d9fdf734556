/*
 * Builds a full-width prompt whose title and hint come from the caller. The left button cancels by
 * dismissing, and the right one only reports the input; DeviceOperationDialog is one caller that
 * validates the name and then closes the dialog.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvenix.cloudphone.R;

/**
 * Asks for a name. Confirm hands the trimmed text, maybe empty, to the listener and leaves the
 * dialog open: the caller checks the name and dismisses.
 */
public class ModifyNameDialog extends Dialog {

    public interface NameListener {
        void onName(String name);
    }

    private NameListener listener;

    public ModifyNameDialog(Context context, String title, String hint) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(View.inflate(context, R.layout.dialog_modify_name, null));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        EditText nameInput = findViewById(R.id.et_modify);
        nameInput.setHint(hint);
        // Cancel notifies no listener.
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            if (listener != null) {
                // The text is trimmed, so input made only of whitespace reaches the listener as an
                // empty string. With no listener set, the tap does nothing and the dialog stays
                // open.
                listener.onName(nameInput.getText().toString().trim());
            }
        });
    }

    public void setListener(NameListener listener) {
        this.listener = listener;
    }
}
