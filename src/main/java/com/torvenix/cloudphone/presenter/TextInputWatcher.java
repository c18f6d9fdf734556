/*
 * Passes typed text to the remote input method: each non-empty change is sent with code 0, then
 * the field is cleared so text does not build up in it.
 */
package com.torvenix.cloudphone.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

class TextInputWatcher implements TextWatcher {
    final PhoneControlPresenter owner;
    final EditText editText;

    TextInputWatcher(PhoneControlPresenter owner, EditText inputEditText) {
        this.owner = owner;
        this.editText = inputEditText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ((s == null) || (s.length() == 0)) {
            return;
        }

        Log.i("RemoteIME_client_Mul", "after: s=" + s.toString());
        // Clearing runs the watcher again with empty text. The length checks in onTextChanged and
        // here then return early, so the clear sends nothing and does not recurse any further.
        editText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if ((s == null)|| (s.length() == 0)) {
            return;
        }

        Log.i("RemoteIME_client_Mul", "before: s=" + s + ";start = " + start + ";after=" + after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((s == null)|| (s.length() == 0)) {
            return;
        }

        Log.i("RemoteIME_client_Mul", "on: s=" + s + ";start = " + start + ";count=" + count);
        owner.sendImeMessage(s.toString(), 0);
    }
}
