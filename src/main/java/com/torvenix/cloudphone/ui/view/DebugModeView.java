package com.torvenix.cloudphone.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Debug overlay: the phone id, the frames counted in the last second and the last delay. While
 * started it refreshes its text once a second.
 */
public class DebugModeView extends AppCompatTextView {

    private String phoneId = "";
    private int frames;
    private int fps;
    private int delayTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            fps = frames;
            frames = 0;
            show();
            postDelayed(this, 1000);
        }
    };

    public DebugModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
        show();
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        show();
    }

    /**
     * Counts one received frame.
     */
    public void refresh() {
        frames++;
    }

    public void start() {
        removeCallbacks(tick);
        frames = 0;
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void show() {
        setText("ID: " + phoneId + "\nFPS: " + fps + "\n延迟: " + delayTime + "ms");
    }
}
