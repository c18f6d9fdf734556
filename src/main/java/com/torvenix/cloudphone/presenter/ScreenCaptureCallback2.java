/*
 * Receives screenshot results from the cloud phone SDK for one content item, fixed at
 * construction. On success it writes the returned WebP bytes to a fixed file in the app's files
 * directory, decodes that file back into a bitmap, and rotates landscape images upright. It then
 * hands the bitmap to the presenter's view as that item's cover; on any failure it passes null
 * instead.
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
 * 这个类用于截屏回调的接口实现
 */

class ScreenCaptureCallback2 implements LdCloudSdkApi.BSCallBack {

    final CloudPhonePresenter2 presenter;
    final Context context;
    final CloudPhoneInfo.ContentBean content;

    ScreenCaptureCallback2(CloudPhonePresenter2 presenter, Context context, CloudPhoneInfo.ContentBean content) {
        this.presenter = presenter;
        this.context = context;
        this.content = content;
    }

    @Override
    public void onResult(String ip, String port, String filename, String errinfo, int result, ByteBuffer byteData) {
        Log.d("sdk-screen-log", String.format("%s:%s:%s:%s:%d", ip, port, filename, errinfo, result));
        // Only result 1 with a non-null buffer counts as success; every other path still
        // calls showCover with null, so the view always receives a result for this content.
        if ( result == 1 && byteData != null) {
            //获取图片成功
            try {
                // Every call overwrites the same screenCut.webp file. The channel must be closed
                // before decodeFile reads the file back, or the decode could see partial data.
                FileOutputStream fos = new FileOutputStream(context.getFilesDir().getAbsolutePath() + "/screenCut.webp");
                FileChannel channel = fos.getChannel();
                // Writes the bytes remaining in the buffer, from its position to its limit, and
                // advances the position.
                channel.write(byteData);
                channel.close();
                Bitmap bitmap = WebpBitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + "/screenCut.webp");

                if (bitmap != null) {
                    Log.d("bitmap", bitmap.getWidth() + ":" + bitmap.getHeight());
                }
                // Null from a failed decode and images not wider than tall (square included) are
                // passed on unchanged. For example, 720x1280 is shown as is, while 1280x720 goes
                // to the rotation branch.
                if (bitmap == null || bitmap.getWidth() <= bitmap.getHeight()) {
                    presenter.view.showCover(content, bitmap);
                } else {
                    // 横屏截图旋转为竖屏
                    Matrix m = new Matrix();
                    m.setRotate(90);
                    // A 90 degree rotation swaps the dimensions, so 1280x720 becomes 720x1280;
                    // filtering is off.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                    presenter.view.showCover(content, bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A write or decode IOException still gives the view a null cover.
                presenter.view.showCover(content, null);
            }
            //NOTE 解码和旋转都有性能消耗和内存占用，请注意调整屏幕截图策略
        } else {
            //获取图片失败
            presenter.view.showCover(content, null);
        }
    }


}
