package com.torvenix.cloudphone.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ld.sdk_api.LdCloudSdkApi;

import java.nio.ByteBuffer;

/**
 * Receives the preview page's capture and shows it; a failed request leaves the image as it is.
 */
class PreviewCallback implements LdCloudSdkApi.BSCallBack {

    final HomePreviewActivity activity;

    PreviewCallback(HomePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String bsName, String bsTag, String bsConnName, String bsUuid, int type, ByteBuffer data) {
        Bitmap bitmap = null;
        if (type == 1 && data != null) {
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        activity.showBitmap(bitmap);
    }
}
