/*
 * Pins home screen shortcuts through the AndroidX compat layer. When the launcher refuses, it
 * shows a toast instead.
 */
package com.torvenix.cloudphone.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

public class ShortcutUtils {

    /**
     * Asks the launcher to pin a home screen shortcut that starts the intent.
     */
    public static void createShortcut(Context context, String id, String label, Bitmap icon, Intent intent) {
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setIntent(intent)
                .build();
        // requestPinShortcut returns false when the launcher cannot pin shortcuts. The null
        // callback means the app hears nothing about whether the user accepted.
        if (!ShortcutManagerCompat.requestPinShortcut(context, info, null)) {
            Toast.makeText(context, "当前桌面不支持创建快捷方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Without an id the label serves as one.
     */
    public static void createShortcut(Context context, String label, Bitmap icon, Intent intent) {
        // Two shortcuts made with the same label therefore get the same id.
        createShortcut(context, label, label, icon, intent);
    }
}
