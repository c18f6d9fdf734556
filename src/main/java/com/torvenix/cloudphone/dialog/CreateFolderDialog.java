/*
 * Asks for a new folder name in a full-width, untitled dialog with a transparent window
 * background, and passes a valid name to the FolderNameListener. The constructor builds the window
 * and content and then wires the buttons, so setListener must be called before the user confirms.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.R;

public class CreateFolderDialog extends Dialog{

    TextView titleView;
    EditText nameInput;

    FolderNameListener listener;

    public CreateFolderDialog(@NonNull Context context,String title) {
        super(context);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires the no-title request before the setContentView below.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        View mView = View.inflate(context, R.layout.dialog_create_folder,null);
        setContentView(mView);

        titleView = mView.findViewById(R.id.tv_title);
        titleView.setText(title);
        bindActions();
    }

    private void bindActions() {
        nameInput = this.findViewById(R.id.et_modify);
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            String folderName = nameInput.getText().toString().trim();
            // The trimmed name must be non-empty and contain no slash; only then does the dialog
            // close and report the name, and otherwise a toast is shown and the dialog stays open.
            if(TextUtils.isEmpty(folderName)){
                Toast.makeText(getContext(), "名称不能为空", Toast.LENGTH_SHORT).show();
            }else if(folderName.contains("/")){
                Toast.makeText(getContext(), "文件或目录已存在", Toast.LENGTH_SHORT).show();
            }else{
                dismiss();
                listener.onConfirm(folderName);
            }
        });
    }

    public void setListener(FolderNameListener listener) {
        this.listener = listener;
    }

    public interface FolderNameListener{
        void onConfirm(String name);
    }
}
