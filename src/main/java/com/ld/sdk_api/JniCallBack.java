package com.ld.sdk_api;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * SDK stand-in (Java side): what the native link asks of Java: the hardware decoder to use, the
 * codecs turned off, and where the device's clipboard text goes.
 */
public class JniCallBack {

    public interface ClipCallback {
        void clipData(String text);
    }

    private static ClipCallback sClipCallback;
    private static boolean sDisableAVC;
    private static boolean sDisableHEVC;

    public static void setClipCallback(ClipCallback callback) {
        sClipCallback = callback;
    }

    public static void setDisableAVC(boolean disable) {
        sDisableAVC = disable;
    }

    public static void setDisableHEVC(boolean disable) {
        sDisableHEVC = disable;
    }

    /**
     * The name of a hardware decoder for mime, or "" when the device has none.
     */
    public static String jniCallGetHardwareDecoderName(String mime) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || !isHardware(info)) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) return info.getName();
            }
        }
        return "";
    }

    private static boolean isHardware(MediaCodecInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return info.isHardwareAccelerated();
        String name = info.getName().toLowerCase();
        return !name.startsWith("omx.google.") && !name.startsWith("c2.android.");
    }
}
