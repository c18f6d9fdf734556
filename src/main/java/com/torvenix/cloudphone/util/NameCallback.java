/*
 * Forwards the result of a remote text input dialog to the presenter of the activity that opened
 * it. Confirmed text goes with code 0, and cancel sends an empty string with code 2.
 * MultiControlActivity receives them through sendImeMessage and ConnectLdCloudPhoneActivity
 * through sendInputMessage; any other activity is only logged.
 */
package com.torvenix.cloudphone.util;

import android.app.Activity;
import android.util.Log;

import com.torvenix.cloudphone.dialog.RemoteInputDialog;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.multicontrol.MultiControlActivity;

final class NameCallback implements RemoteInputDialog.RemoteInputListener {

    final Activity activity;
    NameCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String getName) {
        Log.i("TAG", "getName: " + getName);
        // A null or empty entry is normalised to "", so this class never passes null to a
        // presenter.
        String name = "";
        if (getName != null && !getName.isEmpty()) {
            name = getName;
        }
        if (activity instanceof  MultiControlActivity) {
            ((MultiControlActivity) activity).presenter.sendImeMessage(name, 0);
        } else if (activity instanceof ConnectLdCloudPhoneActivity) {
            ((ConnectLdCloudPhoneActivity) activity).presenter.sendInputMessage(name, 0);
        } else {
            Log.i("TAG", "getName: 未知来源");
        }
    }

    @Override
    public void cancel() {
        if (activity instanceof  MultiControlActivity) {
            ((MultiControlActivity) activity).presenter.sendImeMessage("", 2);
        } else if (activity instanceof ConnectLdCloudPhoneActivity) {
            ((ConnectLdCloudPhoneActivity) activity).presenter.sendInputMessage("", 2);
        } else {
            Log.i("TAG", "getName: 未知来源1");
        }
    }
}
