/*
 * Streams the phone camera's preview frames to the native link. StartCapture stores the target and
 * frame settings, then opens a camera with the wanted facing. It sets an NV21 preview of the given
 * size on an offscreen texture and registers this object as the preview callback, so
 * onPreviewFrame can hand every frame to LdCloudSdkApi with the stored values. StopCapture
 * detaches and releases the camera, then reports the end to the link with those same values, so
 * StartCapture has to run first.
 */
package com.ld.sdk_api;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.ld.sdk_api.utils.Logging;

/**
 * SDK stand-in (Java side): pushes the phone camera's preview frames (NV21) to the cloud phone at
 * ip:port until stopped; the front camera when isFeatureCamera, else the back one.
 */
public class LdCamera implements Camera.PreviewCallback {
    private static final String TAG = "sdk-LdCamera";
    private Camera mCamera;
    private String mIp;
    private int mPort;
    private int mRotateM90;
    private int mWidth;
    private int mHeight;

    /**
     * Returns 0 once frames flow, -1 when the camera can't be opened or set to width x height.
     */
    int StartCapture(String ip, int port, boolean isFeatureCamera, int rotateM90, int width, int height) {
        mIp = ip;
        mPort = port;
        mRotateM90 = rotateM90;
        mWidth = width;
        mHeight = height;
        int facing = isFeatureCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Tries each camera id with the wanted facing in turn. The loop ends as soon as one opens
        // and accepts the settings, so a camera that fails falls through to the next match.
        for (int id = 0; id < Camera.getNumberOfCameras() && mCamera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != facing) continue;
            try {
                mCamera = Camera.open(id);
                Camera.Parameters params = mCamera.getParameters();
                params.setPreviewSize(width, height);
                params.setPreviewFormat(ImageFormat.NV21);
                mCamera.setParameters(params);
                // The preview needs an output target even though nothing is shown on screen, and
                // this texture gives it one.
                mCamera.setPreviewTexture(new SurfaceTexture(0));
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
            } catch (Exception e) {
                Logging.i(TAG, "StartCapture failed: " + e);
                if (mCamera != null) mCamera.release();
                mCamera = null;
            }
        }
        return mCamera != null ? 0 : -1;
    }

    void StopCapture() {
        if (mCamera == null) return;
        // The callback is cleared before stopping, so no frame reaches onPreviewFrame after the
        // camera is released.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        LdCloudSdkApi.instance().native_stop_camera(mIp, mPort, mRotateM90, mWidth, mHeight);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        LdCloudSdkApi.instance().native_send_cameradata(mIp, mPort, mRotateM90, mWidth, mHeight, data, data.length);
    }
}
