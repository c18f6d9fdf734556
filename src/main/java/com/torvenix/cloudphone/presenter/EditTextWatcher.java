/*
 * Forwards what the user types into a bound EditText to RemoteImePresenter as input content, then
 * empties the box so each new entry starts from nothing.
 */
package com.torvenix.cloudphone.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

class EditTextWatcher implements TextWatcher {

    EditTextWatcher(RemoteImePresenter presenter, EditText editText) {
        this.presenter = presenter;
        this.editText = editText;
    }

    final RemoteImePresenter presenter;

    final EditText editText;

    @Override
    public void afterTextChanged(Editable s) {
        // The setText("") below fires this watcher again with empty text. The length checks here
        // and in onTextChanged stop that second pass from sending or clearing again.
        if (s != null && s.length() != 0) {
            Log.i("RemoteIME_client", "after: s=" + s.toString());
            //清空编辑框，下次输入重新从空内容开始
            editText.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //这里的s表示源字符串
        if (s != null && s.length() != 0) {
            Log.i("RemoteIME_client", "before: s=" + s + ";start = " + start + ";after=" + after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //s表示更改之后的字符串
        if (s != null && s.length() != 0) {
            Log.i("RemoteIME_client", "on: s=" + s + ";start = " + start + ";count=" + count);
            // State 0 falls to the default case of sendInputMessage, so s is sent as content.
            presenter.sendInputMessage(s.toString(), 0);
        }
    }
}
