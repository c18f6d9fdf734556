/*
 * Tests, on a thread of its own, whether the device's hardware HEVC decoder can start and pass an
 * end-of-stream marker through. start launches detect, which writes the outcome to mDecFrameResult
 * and the elapsed time to mVideoAvgCostTime, then counts the latch down on every path. Callers
 * should await getCountDownLatch before reading either getter; until then the getters hold false
 * and 0.
 */
package com.ld.sdk_api.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.ld.sdk_api.JniCallBack;

import java.util.concurrent.CountDownLatch;

/**
 * SDK stand-in (Java side): checks on its own thread whether the hardware HEVC decoder starts and
 * takes a stream (its end of stream comes back out), timing it; the latch is counted down when done.
 */
public class VideoDetectionUtil {

    private static final String MIME = "video/hevc";
    private static final long TIMEOUT_US = 10_000;

    private final CountDownLatch mCountDownLatch = new CountDownLatch(1);
    private volatile boolean mDecFrameResult;
    private volatile int mVideoAvgCostTime;

    public VideoDetectionUtil(Context context) {
    }

    public void start() {
        new Thread(this::detect, "sdk-VideoDetection").start();
    }

    private void detect() {
        long start = SystemClock.elapsedRealtime();
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createByCodecName(JniCallBack.jniCallGetHardwareDecoderName(MIME));
            codec.configure(MediaFormat.createVideoFormat(MIME, 1280, 720), null, null, 0);
            codec.start();
            // Waits up to TIMEOUT_US * 100 = 1,000,000 µs, one second, for an input slot. If none
            // frees up in time, nothing is queued and the result stays false.
            int in = codec.dequeueInputBuffer(TIMEOUT_US * 100);
            if (in >= 0) {
                // An empty buffer flagged as end of stream is the only input. The check passes
                // when the decoder returns that flag on an output buffer.
                codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // Polls at most 100 times with a 10,000 µs (10 ms) wait each, about one second in
                // all, and stops early once the flag is seen. Negative return codes such as format
                // changes are skipped.
                for (int i = 0; i < 100 && !mDecFrameResult; i++) {
                    int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (out >= 0) {
                        mDecFrameResult = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        codec.releaseOutputBuffer(out, false);
                    }
                }
            }
            codec.stop();
        } catch (Exception e) {
            // Any exception from creating, configuring or running the decoder ends here as a
            // failed check.
            mDecFrameResult = false;
        } finally {
            if (codec != null) codec.release();
            // Set in finally so the time also covers failed runs, in ms from before codec creation
            // to release. The latch is counted down last, so a thread woken by await reads the
            // final values.
            mVideoAvgCostTime = (int) (SystemClock.elapsedRealtime() - start);
            mCountDownLatch.countDown();
        }
    }

    public CountDownLatch getCountDownLatch() {
        return mCountDownLatch;
    }

    public boolean getDecFrameResult() {
        return mDecFrameResult;
    }

    public int getVideoAvgCostTime() {
        return mVideoAvgCostTime;
    }
}
