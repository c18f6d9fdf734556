/*
 * Captures microphone PCM on its own thread and hands each buffer to the native side through the
 * shared LdCloudSdkApi instance. StartRecoder stores the destination and format, sets the running
 * flag and starts the thread; run opens an AudioRecord, reads until the flag clears, then releases
 * it. StopRecoder clears the flag and polls until run has set mAudioRecord back to null, then
 * tells native code the record stream ended. Since a Thread starts only once, each object serves
 * one recording.
 */
package com.ld.sdk_api;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ld.sdk_api.utils.Logging;

public class LdRecoder extends Thread {
    private static final String TAG = "sdk-LdRecoder";
    private String mIp = null;
    private int  mPort = 0;
    private int  mDevType = -1;
    /**
     * Loop condition for run; changed only through set_status.
     */
    private boolean mRecording = false;
    /**
     * Defaults used by the three-argument StartRecoder; the six-argument one overwrites all three.
     */
    private int mSampleRate = 44100;
    private int mChannel = 2; // 1 - mono, 2 - stereo
    /**
     * Only forwarded to native code; run always records 16-bit PCM whatever this holds.
     */
    private int mBitsPerSample = 2; // 16bit
    /**
     * Non-null while run owns a recorder; StopRecoder treats its return to null as the sign the
     * capture loop has ended.
     */
    private AudioRecord mAudioRecord = null;

    /**
     * Stops any earlier capture before storing the new destination.
     */
    int StartRecoder(String ip, int port, int devType) {
        StopRecoder();
        mIp = ip;
        mPort = port;
        mDevType = devType;
        Logging.i(TAG, "Start Recording : " + mIp + ":" + mPort + " " + mDevType);
        set_status(true);
        start();
        return 0;
    }

    /**
     * Polls every 10 ms until run clears mAudioRecord. A failed AudioRecord setup also clears it,
     * so the wait ends in that case too.
     */
    void StopRecoder() {
        Logging.i(TAG, "Stop Recording in: " + mIp + ":" + mPort + " " + mDevType);
        set_status(false);
        while (mAudioRecord != null) {
            Logging.i(TAG, "waiting record thread exit");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LdCloudSdkApi.instance().native_stop_record(mIp, mPort);
        Logging.i(TAG, "Stop Record end!");
    }

    @Override
    public void run() {
        // A channel count of 1 selects mono; any other value selects stereo.
        int channelConfig = mChannel == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        // Device type 0 forces 48000 Hz mono, overriding the given rate and channel; mChannel
        // itself is still sent unchanged.
        if (mDevType == 0) {
            mSampleRate = 48000;
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        }
        // Bytes for 10 ms of 16-bit stereo: 44100 gives 1764. At 48000 mono the 1920-byte buffer
        // holds 960 samples, about 20 ms.
        int bufferSize = mSampleRate * 2 * 2 / 100; // 10Ms/1Frame

        Logging.i(TAG, "Thread Start Recording : " + mSampleRate + ", " + channelConfig + ", 2, " + bufferSize);
        // The constructor gets at least the platform minimum buffer size, while each read still
        // asks for only bufferSize bytes.
        mAudioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                mSampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT,
                Math.max(bufferSize, AudioRecord.getMinBufferSize(mSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)));
        // On failed setup, clearing the field lets StopRecoder stop waiting; nothing is sent.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord = null;
            return;
        }
        byte[] buffer = new byte[bufferSize];

        mAudioRecord.startRecording();

        while (mRecording) {
            int bufferReadResult = mAudioRecord.read(buffer, 0, bufferSize);
            // Negative results are error codes and are skipped. The copy is trimmed to the bytes
            // actually read, so native code never sees stale data.
            if (bufferReadResult >= 0) {
                byte[] tmp = new byte[bufferReadResult];
                System.arraycopy(buffer, 0, tmp, 0, bufferReadResult);
                LdCloudSdkApi.instance().native_send_recorddata(mIp, mPort, tmp, tmp.length, mSampleRate, mChannel, mBitsPerSample, mDevType);
            }
        }

        mAudioRecord.stop();
        mAudioRecord.release();
        Logging.i(TAG, "Thread Stop Recording");
        // Cleared only after stop and release, so StopRecoder returns once the microphone is free.
        mAudioRecord= null;
    }

    public void set_status(boolean on) {
        synchronized (this) {
            Logging.i(TAG, "set recoder status : " + on);
            mRecording = on;
        }
    }

    int StartRecoder(String ip, int port, int sampleRate, int channel, int bitsPerSample, int devType) {
        StopRecoder();
        mIp = ip;
        mPort = port;
        mSampleRate = sampleRate;
        mChannel = channel;
        mBitsPerSample = bitsPerSample;
        mDevType = devType;
        Logging.i(TAG, "Start Recording, ip:" + mIp + ":" + mPort + ", SampleRate:" + sampleRate + ", Channel:" + channel + ", BitsPerSample:" + bitsPerSample + ", DevType:" + devType);
        set_status(true);
        start();
        return 0;
    }
}
