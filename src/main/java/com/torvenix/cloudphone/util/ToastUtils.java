/*
 * Shows a short toast with the application context.
 */
package com.torvenix.cloudphone.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        // Using the application context keeps the toast from holding on to an Activity passed in
        // as context.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
