/*
 * Gets the input method service from the edit box's own context, then either focuses the box and
 * opens the keyboard or clears focus and closes it.
 */
package com.torvenix.cloudphone.ui.activity.shortcut;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows or hides the soft keyboard for an edit box.
 */
class KeyboardUtils {

    static void toggleSoftInput(boolean show, EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service there is nothing to show or hide, so the call does nothing.
        if (imm == null) return;
        if (show) {
            // Focus is requested first because the keyboard is shown for the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            editText.clearFocus();
            // Hiding uses the edit box's window token, so it targets the window the box is
            // attached to.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
