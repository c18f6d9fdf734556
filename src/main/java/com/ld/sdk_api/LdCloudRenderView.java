package com.ld.sdk_api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.torvenix.cloudphone.ui.view.ld.LdSurfaceViewRenderer;

/**
 * SDK stand-in (Java side): one stream from a cloud phone, shown on an LdSurfaceViewRenderer. The
 * native link is started in the constructor and calls jniCallOnState/jniCallOnFrame back; both
 * reach the app on the main thread.
 */
public class LdCloudRenderView {

    /**
     * What the link tells the app about its stream, on the main thread.
     */
    public interface NotifyCallback {
        int CONNECTED = 1;
        int DISCONNECTED = 0;
        int FAILED = -1;

        /**
         * CONNECTED when the stream is up, FAILED when no link could be made, DISCONNECTED when
         * the device ended it (e.g. another viewer took it); msg tells why.
         */
        void onConnectState(int state, String msg);

        /**
         * Round trip to the device in ms (-1 unreachable), every second while connected.
         */
        void onNetDelay(int delayMs);
    }

    private static final int PING_INTERVAL_MS = 1000;

    private final LdSurfaceViewRenderer mSurface;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mIp;
    private final int mPort;
    private NotifyCallback mNotifyCallback;

    private final Runnable mPing = new Runnable() {
        @Override
        public void run() {
            int delay = LdCloudSdkApi.instance().native_get_server_ping(mIp, mPort);
            if (mNotifyCallback != null) mNotifyCallback.onNetDelay(delay);
            mHandler.postDelayed(this, PING_INTERVAL_MS);
        }
    };

    /**
     * Streams the device at info.Ip:info.Port, signed in with info.Token.
     */
    public LdCloudRenderView(LdSurfaceViewRenderer surface, LdCloudSdkApi.ConnectInfo info) {
        mSurface = surface;
        mIp = info.Ip;
        mPort = info.Port;
        LdCloudSdkApi.instance().native_start_client(info.Ucid, info.Token, info.Ip, info.Port, this,
                info.VideoQuality, info.DeviceType, info.Viewmode, 0, info.IsOversea, "");
    }

    /**
     * Streams the device deviceId of the account ucid; the link finds its address.
     */
    public LdCloudRenderView(LdSurfaceViewRenderer surface, String ucid, String deviceId, LdCloudSdkApi.ConnectInfo info) {
        LdCloudSdkApi api = LdCloudSdkApi.instance();
        mSurface = surface;
        mIp = api.native_get_ip_tob(ucid, deviceId);
        mPort = api.native_get_port_tob(ucid, deviceId);
        api.native_start_client_tob(ucid, deviceId, this, info.VideoQuality, info.DeviceType, info.Viewmode, 0,
                info.IsOversea, "", info.AuthParams, info.IsBGP, info.TimeoutNoperated, info.PackageName, info.Game_Id);
    }

    public void SetNotifyCallback(NotifyCallback callback) {
        mNotifyCallback = callback;
    }

    public void SendFunctionKey(short code) {
        LdCloudSdkApi.instance().native_send_function_key(code, this);
    }

    public void SendText(String text) {
        LdCloudSdkApi.instance().native_send_text(text, this);
    }

    /**
     * quality is one of ConnectInfo.vq_*; the next frames come at that size.
     */
    public void SwitchVideoQuality(int quality) {
        LdCloudSdkApi.instance().native_switch_video_quality(quality, this);
    }

    /**
     * Ends the stream; nothing more reaches the callback or the surface.
     */
    public void Release() {
        LdCloudSdkApi.instance().native_close_client(this);  // the link's frames have stopped when it returns
        mHandler.removeCallbacksAndMessages(null);
    }

    /* Called by the native link. */
    void jniCallOnState(int state, String msg) {
        mHandler.post(() -> {
            mHandler.removeCallbacks(mPing);
            if (state == NotifyCallback.CONNECTED) mHandler.postDelayed(mPing, PING_INTERVAL_MS);
            if (mNotifyCallback != null) mNotifyCallback.onConnectState(state, msg);
        });
    }

    /* Called by the native link with an image file's bytes. */
    void jniCallOnFrame(byte[] image, int rotate) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap != null) mHandler.post(() -> mSurface.renderFrame(bitmap, rotate));
    }
}
