/*
 * Handles a screen-capture result from LdCloudSdkApi for one slot. A Type 1 result with data is
 * saved in the app's files directory under the connection name with a .webp suffix, decoded,
 * rotated 90 degrees when wider than tall, and passed to the owner's showImage with that name and
 * the stored index. Because the file is named by connection, captures for different connection
 * names do not overwrite each other. Every other outcome, including a write failure or a decode
 * failure, passes a null bitmap.
 */
package com.torvenix.cloudphone.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.bumptech.glide.integration.webp.WebpBitmapFactory;
import com.ld.sdk_api.LdCloudSdkApi;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

class PreviewWebpCallback implements LdCloudSdkApi.BSCallBack {

    final CloudPhonePresenter2 owner;
    final Context context;
    /**
     * Position supplied by the caller and returned unchanged with every image, so the view can
     * place the result.
     */
    final int index;

    PreviewWebpCallback(CloudPhonePresenter2 owner, Context context, int index) {
        this.owner = owner;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onResult(String BsName, String BsTag, String BsConnName, String BsUuid, final int Type, ByteBuffer WebpDatas) {
        String format = String.format("%s:%s:%s:%s:%d",
                new Object[]{BsName, BsTag, BsConnName, BsUuid, Type});
        Log.d("sdk-screen-log", format);
        if (Type == 1 && WebpDatas != null) {
            try {
                FileOutputStream out = new FileOutputStream(context.getFilesDir().getAbsolutePath() + "/" + BsConnName + ".webp");
                FileChannel channel = out.getChannel();
                channel.write(WebpDatas);
                channel.close();
                Bitmap bitmap = WebpBitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + "/" + BsConnName + ".webp");
                if (bitmap != null) {
                    Log.d("bitmap", bitmap.getWidth() + ":" + bitmap.getHeight());
                    // landscape captures are rotated to portrait
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        Matrix mt = new Matrix();
                        mt.setRotate(90);
                        // A 1080x1920 capture is kept as it is, and a 1920x1080 one becomes
                        // 1080x1920.
                        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mt, false);
                        this.owner.view.showImage(BsConnName, rotated, this.index);
                    } else
                        this.owner.view.showImage(BsConnName, bitmap, this.index);
                } else {
                    this.owner.view.showImage(BsConnName, bitmap, this.index);
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.owner.view.showImage(BsConnName, null, this.index);
            }
        } else {

            this.owner.view.showImage(BsConnName, null, this.index);
        }
    }
}
