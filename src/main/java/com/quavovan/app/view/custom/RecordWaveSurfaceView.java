/*
 * The waveform has one drawing path. updateBuf swaps in a copy of the caller's amplitudes and
 * redraws at once, and the surface callbacks set the ready flag and redraw on creation or resize.
 * The buffer swap, each draw and the flag changes hold the view's lock, so a frame never sees a
 * half-replaced list. Nothing is drawn while the surface is gone.
 */
package com.quavovan.app.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quavovan.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording waveform: one bar per amplitude (0..100) of the buffer it is given, centred on
 * the middle line, left to right; once the bars fill the width the oldest are left out.
 * updateBuf may be called from any thread.
 */
public class RecordWaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * This is the horizontal pixel gap between bars, so a 400-pixel-wide canvas holds 100 bars.
     */
    private static final int BAR_STEP = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> mBuf = new ArrayList<>();
    private boolean mSurfaceReady;

    public RecordWaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.red_FF4258));
        mPaint.setStrokeWidth(2);
        getHolder().addCallback(this);
    }

    public void updateBuf(List<Integer> buf) {
        synchronized (this) {
            // The copy keeps later changes to the caller's list out of the drawing.
            mBuf = new ArrayList<>(buf);
        }
        draw();
    }

    private synchronized void draw() {
        if (!mSurfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas returns null when the surface cannot be locked, and that frame is skipped.
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.WHITE);
        int width = canvas.getWidth();
        float middle = canvas.getHeight() / 2f;
        canvas.drawLine(0, middle, width, middle, mPaint);
        // With a width of 400 and 150 values, first is 150 - 100 = 50, so value 50 is drawn at x 0
        // and value 149 at x 396.
        int first = Math.max(0, mBuf.size() - width / BAR_STEP);
        for (int i = first; i < mBuf.size(); i++) {
            float x = (i - first) * BAR_STEP;
            // Values above 100 are capped at full height. At height 200, middle is 100, and a
            // value of 50 gives a bar from y 50 to 150.
            float half = middle * Math.min(100, mBuf.get(i)) / 100f;
            canvas.drawLine(x, middle - half, x, middle + half, mPaint);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this) {
            mSurfaceReady = true;
        }
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        // The method is synchronized, so a draw already in progress finishes before the flag
        // drops.
        mSurfaceReady = false;
    }
}
