/*
 * Renders remote frames onto a SurfaceView. renderFrame keeps the latest bitmap and draws it
 * through the surface holder. It requests a new layout when the frame size changes, so onMeasure
 * can fit the view to the frame's aspect ratio. The surface callbacks redraw the kept frame when
 * the surface is created or resized, and clearImage drops the frame to leave a black surface.
 */
package com.torvenix.cloudphone.ui.view.ld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows a cloud phone's screen: the SDK's LdCloudRenderView hands it each frame, which it draws
 * scaled into a view of the frame's aspect ratio before telling the frame listener.
 */
public class LdSurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnGetFrameListener {
        void onGetFrame();
    }

    private OnGetFrameListener frameListener;
    private Bitmap frame;
    /**
     * Stored for getRotate callers; drawing does not apply it.
     */
    private int rotate;
    private boolean paused;

    public LdSurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setOnGetFrameListener(OnGetFrameListener listener) {
        frameListener = listener;
    }

    /**
     * A frame of the device's screen, which the device reports turned by rotate degrees. Frames are
     * dropped after pauseVideo.
     */
    public void renderFrame(Bitmap bitmap, int rotate) {
        if (paused) return;
        boolean resized = frame == null || frame.getWidth() != bitmap.getWidth() || frame.getHeight() != bitmap.getHeight();
        frame = bitmap;
        this.rotate = rotate;
        // Only a size change needs a new measure; frames of equal size just redraw.
        if (resized) requestLayout();
        drawFrame();
        // Called even when the surface was not ready and nothing was drawn.
        if (frameListener != null) frameListener.onGetFrame();
    }

    public void pauseVideo() {
        paused = true;
    }

    public void clearImage() {
        frame = null;
        drawFrame();
    }

    public int getRotate() {
        return rotate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (frame == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Multiplying in long avoids int overflow when comparing the aspect ratios. Example: a
        // 1080 by 2000 space and a 720 by 1280 frame compare 1,382,400 with 1,440,000, so the
        // width stays 1080 and the height becomes 1920.
        if ((long) width * frame.getHeight() > (long) height * frame.getWidth()) {
            width = height * frame.getWidth() / frame.getHeight();
        } else {
            height = width * frame.getHeight() / frame.getWidth();
        }
        setMeasuredDimension(width, height);
    }

    private void drawFrame() {
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas gives null while no surface exists; surfaceCreated draws the frame later.
        if (canvas == null) return;
        canvas.drawColor(Color.BLACK);
        // Stretched over the whole canvas, which matches the frame's aspect ratio; the black fill
        // alone remains when there is no frame.
        if (frame != null) canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
