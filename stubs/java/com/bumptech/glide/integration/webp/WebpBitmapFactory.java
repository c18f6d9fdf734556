package com.bumptech.glide.integration.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for GlideWebpDecoder's WebpBitmapFactory: Android decodes WebP itself. */
public class WebpBitmapFactory {
    public static Bitmap decodeFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }
}
