/*
 * Handles a screen-capture result from LdCloudSdkApi for one phone entry. A Type 1 result with
 * data is written to preview.webp in the app's files directory, decoded with WebpBitmapFactory,
 * rotated 90 degrees if wider than tall, and handed to the owner's view with the bean. Every
 * instance writes the same file name, so each capture overwrites the last one. Other types and
 * write failures fall back to the bean's stored screen capture info.
 */
package com.torvenix.cloudphone.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.bumptech.glide.integration.webp.WebpBitmapFactory;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.ld.sdk_api.LdCloudSdkApi;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Receives one screen capture for a phone and passes the decoded image, or its stored capture, to
 * the owner's view. That view must implement CloudPhoneView or the casts fail.
 */
class PreviewCallback implements LdCloudSdkApi.BSCallBack {

    final CloudPhonePresenter2 owner;
    final Context context;
    final CloudPhoneInfo.ContentBean bean;

    PreviewCallback(CloudPhonePresenter2 owner, Context context, CloudPhoneInfo.ContentBean bean) {
        this.owner = owner;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onResult(String BsName, String BsTag, String BsConnName, String BsUuid, int Type, ByteBuffer WebpDatas) {
        // Logs the five callback values joined by colons, for example name:tag:conn:uuid:1 for a
        // Type 1 result.
        String format = String.format("%s:%s:%s:%s:%d",
                new Object[]{BsName, BsTag, BsConnName, BsUuid, Type});
        Log.d("sdk-screen-log", format);
        if (Type == 1 && WebpDatas != null) {
            try {
                FileOutputStream out = new FileOutputStream(context.getFilesDir().getAbsolutePath() + "/preview.webp");
                FileChannel channel = out.getChannel();
                // Writes the buffer from its current position, and the channel is closed before
                // decoding reads the file back by path.
                channel.write(WebpDatas);
                channel.close();
                Bitmap bitmap = WebpBitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + "/preview.webp");
                if (bitmap != null) {
                    Log.d("bitmap", bitmap.getWidth() + ":" + bitmap.getHeight());
                    // landscape captures are rotated to portrait
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        Matrix mt = new Matrix();
                        mt.setRotate(90);
                        // For a 1280x720 capture, the 90-degree rotation yields a 720x1280 bitmap.
                        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mt, false);
                        this.owner.view.showPhoneIcon(this.bean, rotated);
                    } else
                        this.owner.view.showPhoneIcon(this.bean, bitmap);
                } else {
                    // A decode failure passes a null bitmap, whereas a write failure falls back to
                    // the stored capture info.
                    this.owner.view.showPhoneIcon(this.bean, bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.view.showPhoneIcon(bean, bean.getScreenCaptureInfo());
            }
        } else {
            owner.view.showPhoneIcon(bean, bean.getScreenCaptureInfo());
        }
    }
}
