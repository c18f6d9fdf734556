/*
 * Clickable span for the privacy-policy link in ProtocolDialog. A tap forwards code 4 to the
 * dialog's callback and does nothing while no callback is set.
 */
package com.torvenix.cloudphone.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class PrivacyPolicySpan extends ClickableSpan {

    final ProtocolDialog dialog;

    PrivacyPolicySpan(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View view) {

        if(dialog.callback != null){
            dialog.callback.onButtonClick(null, 4);
        }

    }
}
