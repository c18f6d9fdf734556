package com.torvenix.cloudphone.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Watches the activity's visible area and reports when the soft keyboard appears or goes. A
 * cover of more than a quarter of the window counts as the keyboard.
 */
public class KeyboardUtil {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    private final Rect visible = new Rect();
    private KeyboardListener listener;
    private boolean shown;

    public KeyboardUtil(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight() - visible.bottom;
            boolean nowShown = height > root.getHeight() / 4;
            if (nowShown == shown || listener == null) {
                return;
            }
            shown = nowShown;
            if (shown) {
                listener.onKeyboardShown(height);
            } else {
                listener.onKeyboardHidden(height);
            }
        });
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
