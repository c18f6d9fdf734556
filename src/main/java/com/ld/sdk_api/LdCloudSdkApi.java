/*
 * Bridges an Android app to the native "core-client" library through one shared instance. Init
 * stores the context, hooks clipboard text coming from native code, caches the real screen size,
 * calls native_init and then routes Logging output into native_write_log. The Send* methods turn
 * touch, sensor and clipboard input into primitive arguments for private native calls tied to a
 * render view. Camera and microphone pushes each keep at most one LdCamera or LdRecoder, stopping
 * the old one before making a new one. The setDisable* methods check for hardware decoders and
 * record the support flags the getters return.
 */
package com.ld.sdk_api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.ld.sdk_api.utils.Loggable;
import com.ld.sdk_api.utils.Logging;
import com.ld.sdk_api.video.VideoDetectionUtil;

import java.nio.ByteBuffer;

public class LdCloudSdkApi implements Loggable {

    static {
        // Runs when the class is initialized, so every native method below can resolve before any
        // instance exists; a missing library fails here with UnsatisfiedLinkError.
        System.loadLibrary("core-client");
    }

    /**
     * Puts text received from the native side through JniCallBack on the device clipboard as plain
     * text. As an inner class it reads the enclosing instance's mClipboardManager and does nothing
     * until Init has set it.
     */
    public class ClipCb implements JniCallBack.ClipCallback {
        @Override
        public void clipData(String text) {
            if (mClipboardManager != null) {
                ClipData clip = ClipData.newPlainText("Label", text);
                mClipboardManager.setPrimaryClip(clip);
            }
        }
    }

    /**
     * UpDown takes DOWN (1) or UP (0); Code and UpDown go to native_send_down_up_event unchanged.
     */
    public static class DownUpEventData {
        public static final int  DOWN = 1;
        public static final int  UP   = 0;
        public static final int  NONE = -1;
        public        int        Code;
        public        int        UpDown;

    }

    /**
     * One touch pointer; SendMoveEventData copies these three fields into parallel arrays, one
     * slot per pointer.
     */
    public static class MoveEventData {
        public int   Index;
        public float Xratio;
        public float Yratio;
    }

    /**
     * Holds connection settings plus the constant values they take. The vq_ codes are not in
     * resolution order: 480p is 4 and 240p is 5, and VideoQuality starts at vq_540p (1).
     */
    public static class ConnectInfo {
        public static final int View_Mode = 1;
        public static final int Audio_Silence = 1;

        public static final int Android = 0;
        public static final int Simulator = 3;
        public static final int AndroidEx = 6;

        public static final int vq_360p = 0;
        public static final int vq_540p = 1;//default
        public static final int vq_720p = 2;
        public static final int vq_1080p = 3;
        public static final int vq_480p = 4;
        public static final int vq_240p = 5;


        public static final int Locale_Unknow = 0;
        public static final int Locale_zh_cn = 1;
        public static final int Locale_en_us = 2;
        public static final int Locale_zh_hant_hk = 3;

        public String Ucid = null;
        public String Token = null;
        public String Ip = null;
        public int    Port = 0;
        public int    VideoQuality = vq_540p;
        public int    DeviceType = 0;
        public int    Locale = 0;
        public int    Silence = 0;
        public int    Viewmode = 0;
        public String SysLocal = "";
        public String AuthParams = "";
        public boolean IsOversea = false;
        public int     Playing_Times = 0;

        public int Game_Id = 0;
        public String PackageName = "";
        public int  TimeoutNoperated = 0;
        public boolean IsBGP = false;
        public boolean Force_Software = false;
    }

    public enum TransferFileExecType {
        none,
        install
    }

    public static interface BSCallBack {
        void onResult(String ip, String port, String filename, String errinfo, int result, ByteBuffer byteData);
    }

    /**
     * Key codes, typed as short to match native_send_function_key.
     */
    public static short KEY_VOLUMEDOWN = 114;
    public static short KEY_VOLUMEUP   = 115;
    public static short KEY_BACK = 158;
    public static short KEY_HOMEPAGE = 172;
    public static short KEY_APPSELECT = 580;

    public static enum SensorType {
        GRAVITY,
        GYRO
    }

    public static String PREVIEW_KEYNAME = "Preview";
    public static String TRANSFER_FILE_KEYNAME = "TransferFile";
    public static String ADB_CMD_KEYNAME = "AdbCmd";
    public static String RESOURCE_KEYNAME = "ResourceDetal";
    public static String NETWORK_KEYNAME = "NetWorkDetal";
    public static String DEVICE_STATUS_KEYNAME = "DeviceStatus";

    /**
     * Only the ordinal reaches native_write_log, so the order here fixes the numbers sent: trace
     * is 0 and fatal is 5.
     */
    enum severity_level
    {
        trace,
        debug,
        info,
        warning,
        error,
        fatal
    };

    private final String TAG = "sdk-LdCloudSdkApi";

    private static LdCloudSdkApi sInstance    = null;
    private        Context       mApplicationContext = null;
    private ClipboardManager mClipboardManager = null;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private boolean mIsSupportAVCHardDec = false;
    private boolean mIsSupportHEVCHardDec = false;
    /**
     * Created only by setDisableHEVC once an HEVC decoder name is found; getVideoAvgCostTime
     * returns 0 while it is null.
     */
    private VideoDetectionUtil mVideoDetectionUtil = null;
    /**
     * At most one camera push lives at a time; StartPushCamera stops and replaces it.
     */
    private LdCamera mLdCamera = null;
    /**
     * At most one recorder thread lives at a time; every StartPushRecoder variant stops it and
     * makes a new LdRecoder, because a Thread can be started only once.
     */
    private LdRecoder mLdRecoder = null;

    public LdCloudSdkApi() {

    }

    /**
     * getRealSize (API 17 and up) reports the full display including system bar areas; older
     * versions fall back to getSize, which leaves those areas out.
     */
    private static Point getScreenPoint(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    /**
     * Lazily creates the shared object on first call. LdRecoder reaches native_send_recorddata and
     * native_stop_record through this instance, while the public constructor still allows separate
     * instances.
     */
    public static LdCloudSdkApi instance() {
        if (sInstance == null){
            sInstance = new LdCloudSdkApi();
        }
        return sInstance;
    }

    /**
     * The context is stored first because the clipboard lookup uses it. Clipboard text arriving
     * between setClipCallback and the next line is dropped by ClipCb's null check. Logging is
     * attached after native_init, so messages this call routes through onLogMessage reach
     * native_write_log after native setup.
     */
    public void Init(String eth, Context context) {
        mApplicationContext = context;
        JniCallBack.setClipCallback(new ClipCb());
        mClipboardManager = (ClipboardManager)mApplicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        Point screenPoint = getScreenPoint(context);
        mScreenWidth = screenPoint.x;
        mScreenHeight = screenPoint.y;
        native_init(eth);
        Logging.injectLoggable(this, Logging.Severity.LS_VERBOSE);
    }

    /**
     * Only calls native_uninit; camera and recorder pushes are stopped through StopPushCamera and
     * StopPushRecoder.
     */
    public void UnInit() {
        native_uninit();
    }

    public void SendDownUpEventData(DownUpEventData data, LdCloudRenderView renderView) {
        native_send_down_up_event(data.Code, data.UpDown, renderView);
    }

    /**
     * length is used as given: moveData must hold at least length non-null entries or indexing
     * throws. For two pointers {0,0.5,0.2} and {1,0.3,0.9}, native receives indexes {0,1}, x
     * ratios {0.5,0.3} and y ratios {0.2,0.9}. A length of 0 sends three empty arrays.
     */
    public void SendMoveEventData(MoveEventData[] moveData, int length, LdCloudRenderView renderView) {
        int[]   vIndexs  = new int[length];
        float[] vXratios = new float[length];
        float[] vYratios = new float[length];
        for (int i = 0;i < length;i++) {
            vIndexs[i] = moveData[i].Index;
            vXratios[i] = moveData[i].Xratio;
            vYratios[i] = moveData[i].Yratio;
        }

        native_send_move_event(vIndexs, vXratios, vYratios, length, renderView);
    }

    /**
     * The sensor type goes to native as its ordinal: GRAVITY is 0, GYRO is 1.
     */
    public void SendSensorDataTob(String ucid, String token, SensorType type, float a, float b, float c, float d, boolean e) {
        native_send_sensordata_tob(ucid, token, type.ordinal(), a, b, c, d, e);
    }

    /**
     * Sends only the text of the first clipboard item and returns without sending if there is no
     * clip, no item, or the item has no text. Init must have run, since mClipboardManager is used
     * without a null check.
     */
    public void SendClipData(LdCloudRenderView renderView) {
        ClipData clip = mClipboardManager.getPrimaryClip();
        if (!mClipboardManager.hasPrimaryClip() || null == clip)
            return;

        if (clip.getItemCount() <= 0)
            return;

        ClipData.Item item = clip.getItemAt(0);
        if (item == null)
            return;

        CharSequence txt = item.getText();
        if (txt == null)
            return;

        native_send_clip_data(txt.toString(), renderView);
    }

    public void RestartGameTob(String ucid, String token, String authParams, int game_id, boolean isSameGame) {
        native_restart_game_tob(ucid, token, authParams, game_id, isSameGame);
    }

    public void UpdateGameConfigTob(String ucid, String token, int game_id, String packageName, int timeoutNoperated, boolean isBgp) {
        native_update_game_config_tob(ucid, token, game_id, packageName, timeoutNoperated, isBgp);
    }

    /**
     * ucid and token are not used here. Any earlier camera is stopped first, and the result is
     * whatever LdCamera.StartCapture returns.
     */
    public int StartPushCamera(String ucid, String token, String ip, int port, boolean isFeatureCamera, int rotateM90, int width, int height) {
        StopPushCamera();
        mLdCamera = new LdCamera();
        return mLdCamera.StartCapture(ip, port, isFeatureCamera, rotateM90, width, height);
    }

    /**
     * Asks native code for the address, and returns -1 if the ip has at most one character or the
     * port is not positive. Otherwise the camera goes to the next port: a reported port 9000 means
     * a push to 9001.
     */
    public int StartPushCamera(String ucid, String token, boolean isFeatureCamera, int rotateM90, int width, int height) {
        String ip = native_get_ip_tob(ucid, token);
        int port = native_get_port_tob(ucid, token);
        if (ip.length() <= 1 || port <= 0) return -1;
        return StartPushCamera("", "", ip, port + 1, isFeatureCamera, rotateM90, width, height);
    }

    public void StartPushRecoder(String ucid, String token, String ip, int port, int devType) {
        StopPushRecoder();
        mLdRecoder = new LdRecoder();
        // The start result is discarded; this variant reports nothing.
        mLdRecoder.StartRecoder(ip, port, devType);
    }

    /**
     * Same address lookup and -1 rule as the camera overload, again pushing to port + 1; returns 0
     * once the recorder thread is started.
     */
    public int StartPushRecoder(String ucid, String token, int devType) {
        String ip = native_get_ip_tob(ucid, token);
        int port = native_get_port_tob(ucid, token);
        if (ip.length() <= 1 || port <= 0) return -1;
        StopPushRecoder();
        mLdRecoder = new LdRecoder();
        mLdRecoder.StartRecoder(ip, port + 1, devType);
        return 0;
    }

    /**
     * Like the three-value overload, with the sample rate, channel count and bits per sample
     * passed through to LdRecoder.
     */
    public void StartPushRecoder(String ucid, String token, String ip, int port, int sampleRate, int channel, int bitsPerSample, int devType) {
        StopPushRecoder();
        mLdRecoder = new LdRecoder();
        mLdRecoder.StartRecoder(ip, port, sampleRate, channel, bitsPerSample, devType);
    }

    /**
     * Resolves ip and port natively as above, returning -1 on a short ip or non-positive port, and
     * otherwise records to port + 1 and returns 0.
     */
    public int StartPushRecoder(String ucid, String token, int sampleRate, int channel, int bitsPerSample, int devType) {
        String ip = native_get_ip_tob(ucid, token);
        int port = native_get_port_tob(ucid, token);
        if (ip.length() <= 1 || port <= 0) return -1;
        StopPushRecoder();
        mLdRecoder = new LdRecoder();
        mLdRecoder.StartRecoder(ip, port + 1, sampleRate, channel, bitsPerSample, devType);
        return 0;
    }

    /**
     * The field is cleared after stopping, so repeated calls are harmless no-ops.
     */
    public void StopPushCamera() {
        if (mLdCamera != null) {
            mLdCamera.StopCapture();
            mLdCamera = null;
        }
    }

    /**
     * LdRecoder.StopRecoder waits until the recording thread has released the microphone, so this
     * call can block briefly.
     */
    public void StopPushRecoder() {
        if (mLdRecoder != null) {
            mLdRecoder.StopRecoder();
            mLdRecoder = null;
        }
    }

    /**
     * Passes the flag to JniCallBack. When enabling, a hardware decoder name for video/avc must
     * exist, or AVC is disabled again. The support flag is only ever set true here; a later call
     * with true leaves it unchanged.
     */
    public void setDisableAVC(boolean disable) {
        Logging.i(TAG, "setDisableAVC: " + disable);
        JniCallBack.setDisableAVC(disable);
        if (!disable) {
            String decoderName = JniCallBack.jniCallGetHardwareDecoderName("video/avc");
            if (!decoderName.isEmpty()) {
                mIsSupportAVCHardDec = true;
            } else {
                Logging.i(TAG, "avc decoder name is empty, set disable!");
                JniCallBack.setDisableAVC(true);
            }
        }
        Logging.i(TAG, "setDisableAVC is supportAVCHardDec: " + mIsSupportAVCHardDec);
    }

    /**
     * Enabling needs both a video/hevc decoder name and a passing decode test by
     * VideoDetectionUtil; if either fails, HEVC is disabled again. The calling thread waits on the
     * test's latch, so this call lasts as long as the test.
     */
    public void setDisableHEVC(boolean disable) {
        Logging.i(TAG, "setDisableHEVC: " + disable);
        JniCallBack.setDisableHEVC(disable);
        if (!disable) {
            String decoderName = JniCallBack.jniCallGetHardwareDecoderName("video/hevc");
            if (!decoderName.isEmpty()) {
                mVideoDetectionUtil = new VideoDetectionUtil(mApplicationContext);
                if (mVideoDetectionUtil != null) {
                    mVideoDetectionUtil.start();
                    long start = System.currentTimeMillis();
                    try {
                        // block until the detection thread reports its result
                        mVideoDetectionUtil.getCountDownLatch().await();
                    } catch (InterruptedException e) {
                        // After an interrupt the result is still read below, whatever state the
                        // test reached.
                        e.printStackTrace();
                    }
                    Logging.i(TAG, "hevc hard decode first frame cost time: " + (System.currentTimeMillis() - start));
                    // Unlike the AVC flag, this one can go back to false on a later call whose
                    // test fails.
                    mIsSupportHEVCHardDec = mVideoDetectionUtil.getDecFrameResult();
                    if (!mIsSupportHEVCHardDec) {
                        Logging.i(TAG, "hevc decoder detection failed, set disable!");
                        JniCallBack.setDisableHEVC(true);
                    }
                }
            } else {
                Logging.i(TAG, "hevc decoder name is empty, set disable!");
                JniCallBack.setDisableHEVC(true);
            }
        }
        Logging.i(TAG, "setDisableHEVC is supportHEVCHardDec: " + mIsSupportHEVCHardDec);
    }

    public boolean isSupportAVCHardDec() {
        return mIsSupportAVCHardDec;
    }

    public boolean isSupportHEVCHardDec() {
        return mIsSupportHEVCHardDec;
    }

    /**
     * Returns 0 until setDisableHEVC has created the detection helper.
     */
    public int getVideoAvgCostTime() {
        if (mVideoDetectionUtil != null) {
            return mVideoDetectionUtil.getVideoAvgCostTime();
        } else {
            return 0;
        }
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    /**
     * Maps Logging severities onto severity_level: LS_ERROR to error, LS_WARNING to warning,
     * LS_INFO to info, and every other severity, verbose included, to debug. For example
     * LS_WARNING is sent as ordinal 3.
     */
    @Override
    public void onLogMessage(String msg, Logging.Severity sev, String tag) {
        severity_level native_sev = severity_level.debug;
        switch (sev) {
            case LS_ERROR:
                native_sev = severity_level.error;
                break;
            case LS_WARNING:
                native_sev = severity_level.warning;
                break;
            case LS_INFO:
                native_sev = severity_level.info;
                break;
            default:
                break;
        }

        native_write_log(msg, native_sev.ordinal(), tag);
    }

    /**
     * The private natives below are reached only through the wrapper methods above; the public
     * ones are called directly by other classes.
     */
    private native void native_init(String strEth);

    private native void native_uninit();

    public native void native_start_client(String ucid, String token, String ip, int port, Object renderView, int videoQuality, int deviceType, int viewmode, int bfilter, boolean isOversea, String gaid);
    public native void native_start_client_ex(String ucid, String token, String ip, int port, Object renderView, int videoQuality, int deviceType, int viewmode, int bfilter, boolean isOversea, String gaid, String packge_name);
    public native String native_get_ip_tob(String ucid, String token);
    public native int native_get_port_tob(String ucid, String token);

    public native void native_start_client_tob(String ucid, String token, Object renderView, int videoQuality, int deviceType, int viewmode, int bfilter, boolean isOversea, String gaid, String authtoken, boolean is_bgp, int  timeoutNoperated, String package_name, int game_id);
    private native void native_send_clip_data(String data, Object renderView);
    public native void native_send_text(String data, Object renderView);
    public native void native_send_keyevent(int keyCode, Object renderView);

    public native void native_send_function_key(short code, Object renderView);

    private native void native_send_move_event(int[] indexs, float[] Xratios, float[] Yratios, int size, Object renderView);
    private native void native_send_down_up_event(int e, int ud, Object renderView);
    public native void native_get_resource_detal(String udid, int port, Object renderView);
    public native void native_get_network_detal(String udid, int port, Object renderView);
    public native void native_get_device_status(String udid, int port, Object renderView);

    public native void native_get_resource_detal_tob(String ucid, String token, Object renderView);
    public native void native_get_network_detal_tob(String ucid, String token, Object renderView);
    public native void native_get_device_status_tob(String ucid, String token, Object renderView);

    private native void native_send_sensordata_tob(String ucid, String token, int sensor, float a0, float a1, float a2, float a3, boolean is_temp);
    private native void native_restart_game_tob(String ucid, String token, String auth_params, int game_id, boolean is_same);
    private native void native_update_game_config_tob(String ucid, String token, int game_id, String package_name, int timeout_noperated, boolean is_bgp);

    public native void native_req_preview_tob(String ucid, String[] names, int type, int width, int height, Object renderView);
    public native void native_send_transfer_file_tob(String ucid, String[] luns, int type, String file_path, int exec, Object renderView);
    public native void native_send_adbcmd_tob(String ucid, String[] luns, int devtype, String cmds, Object renderView);

    public native void native_req_previewex(String ucid, String token, String[] names, int[] pids, int size, int type, int timeout, Object renderView);
    public native void native_send_transfer_file(String ucid, String token, String[] names, int[] pids, int size, String file_path, int exec, Object renderView);
    public native void native_send_adbcmd(String ucid, String token, String[] names, int[] pids, int size, String cmds, Object renderView);

    private native void native_write_log(String strLog, int priority, String tag);
    public native void native_switch_video_quality(int videoQuality, Object renderView);
    public native void native_set_slience(Object renderView, boolean isSlience);
    public native void native_set_player_delay( Object renderView,int renderDelay);
    public native void native_close_client(Object renderView);
    public native void native_clear_text(Object renderView);
    public native void native_simulate_shake(Object renderView);

    public native void native_send_cameradata(String ip, int port, int rotateM90, int in_width, int in_height, byte[] data, int size);
    /**
     * Called by LdRecoder for every captured PCM buffer, with the format values it was started
     * with.
     */
    public native void native_send_recorddata(String ip, int port, byte[] data, int size, int sampleRate, int channel, int bitsPerSample, int devType);

    public native void native_stop_camera(String ip, int port, int rotateM90, int in_width, int in_height);
    /**
     * Called by LdRecoder.StopRecoder after the capture thread has let go of the microphone.
     */
    public native void native_stop_record(String ip, int port);
    public native int  native_get_server_ping(String ip, int port);
}
