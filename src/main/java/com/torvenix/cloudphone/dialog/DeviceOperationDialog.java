/*
 * Shows a full-width sheet anchored to the bottom for one cloud phone. setContent fills the title
 * and wires two paths: the rename entry, which opens a ModifyNameDialog, and the menu grid, which
 * ModePreviewDialog.bindMenu builds. Each path dismisses this dialog before calling the listener,
 * if one is set.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

/**
 * Bottom menu of one phone: its name with a rename entry and the device menu. A picked menu is
 * reported by its string id, a new name as text; either closes the dialog.
 */
public class DeviceOperationDialog extends Dialog {

    public interface DeviceOperationListener {
        void onMenuItemSelected(int menuId);

        void onNameChanged(String name);
    }

    private DeviceOperationListener listener;

    public DeviceOperationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(View.inflate(context, R.layout.dialog_device_operation, null));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setListener(DeviceOperationListener listener) {
        this.listener = listener;
    }

    /**
     * The title is the name followed by the phone id in parentheses; for example, name Phone and
     * id 12 give Phone(12).
     */
    public void setContent(CloudPhoneInfo.ContentBean contentBean) {
        ((TextView) findViewById(R.id.tv_name)).setText(contentBean.getName() + "(" + contentBean.getPhoneId() + ")");
        findViewById(R.id.tv_rename).setOnClickListener(v -> {
            ModifyNameDialog nameDialog = new ModifyNameDialog(getContext(), "修改设备名", "请输入设备名");
            nameDialog.setListener(name -> {
                // An empty trimmed name keeps both dialogs open and shows a toast, so the listener
                // never receives an empty name.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getContext(), "设备名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both dialogs close before the callback, so the listener runs with neither on
                // screen.
                nameDialog.dismiss();
                dismiss();
                if (listener != null) {
                    listener.onNameChanged(name);
                }
            });
            nameDialog.show();
        });
        // The menu callback closes the sheet and forwards the string resource id of the picked
        // item.
        ModePreviewDialog.bindMenu(findViewById(R.id.recyclerView), contentBean, menuId -> {
            dismiss();
            if (listener != null) {
                listener.onMenuItemSelected(menuId);
            }
        });
    }
}
