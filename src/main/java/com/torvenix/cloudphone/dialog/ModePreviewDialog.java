/*
 * Shows a phone's preview in a full-width dialog, with the device menu below the capture or
 * failure note. The static bindMenu builds that menu and is reused by DeviceOperationDialog. Every
 * selection goes through select, so the dialog closes before the listener hears of it. setContent
 * supplies the title, bitmap and menu.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.adapter.MenuListAdapter1;

/**
 * A phone's screen capture (or a failure note when there is none) above its menu. A menu item,
 * or a tap on the capture (enter device), closes the dialog and reports the menu's string id.
 */
public class ModePreviewDialog extends Dialog {

    public interface MenuListener {
        void onMenu(int menuId);
    }

    private MenuListener listener;

    public ModePreviewDialog(Context context, boolean captureMissing) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(View.inflate(context, R.layout.dialog_mode_preview, null));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        View capture = findViewById(R.id.iv_show_capture);
        // captureMissing swaps the capture for the failure text, so exactly one of the two views
        // is visible.
        capture.setVisibility(captureMissing ? View.GONE : View.VISIBLE);
        capture.setOnClickListener(v -> select(R.string.menu_enter_device));
        findViewById(R.id.tv_image_failed).setVisibility(captureMissing ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * The bitmap is set whatever captureMissing says; a hidden view just never shows it.
     */
    public void setContent(CloudPhoneInfo.ContentBean contentBean) {
        ((TextView) findViewById(R.id.tv_name)).setText(contentBean.getName() + "(" + contentBean.getPhoneId() + ")");
        ((ImageView) findViewById(R.id.iv_show_capture)).setImageBitmap(contentBean.getScreenCaptureInfo());
        bindMenu(findViewById(R.id.recyclerView), contentBean, this::select);
    }

    /**
     * Single exit for all choices: it dismisses first, then reports menuId if a listener is set.
     */
    private void select(int menuId) {
        dismiss();
        if (listener != null) {
            listener.onMenu(menuId);
        }
    }

    /**
     * Fills menuView with the device menu, 4 to a row, shown as on the preview page: with
     * authorization behaviour 2 renewal and change are hidden, otherwise renewal, authorize and
     * change follow getAllowRenewal.
     */
    static void bindMenu(RecyclerView menuView, CloudPhoneInfo.ContentBean contentBean, MenuListener onMenu) {
        // Each call builds a fresh item list and adapter, so visibility set by an earlier call
        // does not carry over.
        MenuListAdapter1 adapter = new MenuListAdapter1(AppState.buildLegacyMenuItems(menuView.getContext()));
        menuView.setLayoutManager(new GridLayoutManager(menuView.getContext(), 4));
        menuView.setAdapter(adapter);
        // Maps the clicked position to its item's nameId, the string resource id that listeners
        // compare with R.string menu ids.
        adapter.setOnItemChildClickListener((a, v, position) -> onMenu.onMenu(adapter.getData().get(position).getNameId()));
        // A missing authorization counts as not behaviour 2.
        boolean behaviour2 = contentBean.getAuthorition() != null && 2 == contentBean.getAuthorition().getAuthorizationBehavior();
        // One visibility value drives all three items. For example, getAllowRenewal true with
        // behaviour 1 gives VISIBLE, while behaviour 2 gives GONE whatever getAllowRenewal
        // returns.
        int renewal = contentBean.getAllowRenewal() && !behaviour2 ? View.VISIBLE : View.GONE;
        adapter.setItemVisible(R.string.menu_device_renewal, renewal);
        adapter.setItemVisible(R.string.menu_change, renewal);
        // Under behaviour 2 the authorize item keeps the visibility it was built with.
        if (!behaviour2) {
            adapter.setItemVisible(R.string.menu_authorize, renewal);
        }
    }
}
