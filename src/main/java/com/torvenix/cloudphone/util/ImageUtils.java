/*
 * Writes a bitmap as a PNG to shared storage or to app-specific storage, depending on the API
 * level. The result is reported by a toast posted to the main looper, so callers on worker threads
 * can use it too.
 */
package com.torvenix.cloudphone.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Saves the bitmap as a PNG: into the gallery's Pictures through MediaStore from Android 10,
     * before that into the app's own pictures dir. The outcome is shown as a toast.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // This stays false unless compress returns true. A null stream or any caught exception
        // therefore leads to the failure toast.
        boolean saved = false;
        try {
            OutputStream out;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // insert can return null when the provider refuses the row. In that case out stays
                // null and nothing is written.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                out = uri == null ? null : context.getContentResolver().openOutputStream(uri);
            } else {
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // getExternalFilesDir returns null when external storage is not available. A
                // FileOutputStream replaces any existing file of the same name.
                out = dir == null ? null : new FileOutputStream(new File(dir, fileName));
            }
            if (out != null) {
                // Try-with-resources closes the stream even when compress throws. A failure on
                // close is an IOException, caught below.
                try (OutputStream o = out) {
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for
                    // this format.
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e("ImageUtils", "saveBitmap: " + e);
        }
        String tip = saved ? "截图已保存" : "截图保存失败";
        // The toast is posted to the main looper because a Toast needs a looper thread, while this
        // method may run on a worker thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, tip, Toast.LENGTH_SHORT).show());
    }
}
