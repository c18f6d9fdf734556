/*
 * Shows download speed by sampling this app's received-byte counter once a second and printing the
 * difference from the previous sample. startMonitor sets the baseline and schedules the tick,
 * which reschedules itself until stopMonitor.
 */
package com.torvenix.cloudphone.ui.view;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torvenix.cloudphone.util.FileUtils;

/**
 * Shows the bytes this app received in the last second, e.g. "12.50KB/s", while monitoring.
 */
public class NetSeepView extends AppCompatTextView {

    private long lastBytes;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long bytes = rxBytes();
            setText(FileUtils.formatFileSize(Math.max(0, bytes - lastBytes)) + "/s");
            lastBytes = bytes;
            postDelayed(this, 1000);
        }
    };

    public NetSeepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static long rxBytes() {
        // Clamped to 0 where the platform reports the counter as unsupported with a negative
        // value.
        return Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
    }

    public void startMonitor() {
        removeCallbacks(tick);
        lastBytes = rxBytes();
        postDelayed(tick, 1000);
    }

    public void stopMonitor() {
        removeCallbacks(tick);
    }
}
