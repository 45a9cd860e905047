/*
 * mMatrix maps bitmap pixels to view coordinates and is the only image state. fitToFrame resets it
 * whenever the image or the view size changes. Drags and pinches change it, and keepFrameCovered
 * then scales and moves it back until the image covers the frame. onDraw paints through it, and
 * extractBitmap reuses it with an extra shift and scale so that the frame becomes the output
 * square.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows an image under a square frame; dragging moves it and pinching zooms it, always covering
 * the frame. extractBitmap gives the part inside the frame.
 */
public class CropView extends View {

    /**
     * Image-to-view transform, rebuilt by fitToFrame and changed by every gesture.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Square frame in view coordinates, set in onSizeChanged; empty until the view has a size.
     */
    private final RectF mFrame = new RectF();
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    /**
     * Last finger position, so each move shifts the image by the distance since the last event.
     */
    private float mLastX;
    private float mLastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels wide.
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the point between the fingers, then keepFrameCovered undoes any
                // zoom-out or shift that would uncover the frame.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        fitToFrame();
    }

    /**
     * The part of the image inside the frame, size by size pixels; null without an image.
     */
    public Bitmap extractBitmap(int size) {
        // Without a size the frame is empty, and the division below would use a zero width.
        if (mBitmap == null || mFrame.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix(mMatrix);
        // Example: a 900-pixel frame at (90, 450) and size 300 shifts the frame's corner to the
        // origin, then scales by 1/3, so the frame fills the 300 by 300 output.
        matrix.postTranslate(-mFrame.left, -mFrame.top);
        matrix.postScale(size / mFrame.width(), size / mFrame.height());
        new Canvas(result).drawBitmap(mBitmap, matrix, mBitmapPaint);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1000 by 2000 view gives side 900 and a frame from (50, 550) to (950, 1450).
        float side = Math.min(w, h) * 0.9f;
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitToFrame();
    }

    /**
     * The smallest scale at which the image covers the frame, centred on it.
     */
    private void fitToFrame() {
        mMatrix.reset();
        if (mBitmap != null && !mFrame.isEmpty()) {
            // The larger ratio makes both sides cover the frame: a 1800 by 1200 bitmap in a 900
            // frame gets max(0.5, 0.75) = 0.75, so it becomes 1350 by 900 and is centred.
            float scale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2,
                    mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        }
        invalidate();
    }

    /**
     * Only reached from gestures, which onTouchEvent allows only when there is a bitmap.
     */
    private void keepFrameCovered() {
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        // If a zoom made the image smaller than the frame, it is scaled back up about the frame's
        // centre and its bounds are mapped again.
        if (image.width() < mFrame.width() || image.height() < mFrame.height()) {
            float scale = Math.max(mFrame.width() / image.width(), mFrame.height() / image.height());
            mMatrix.postScale(scale, scale, mFrame.centerX(), mFrame.centerY());
            image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(image);
        }
        // An edge that has come inside the frame is pulled back: an image left at 100 with the
        // frame left at 50 gives dx = -50.
        float dx = image.left > mFrame.left ? mFrame.left - image.left
                : image.right < mFrame.right ? mFrame.right - image.right : 0;
        float dy = image.top > mFrame.top ? mFrame.top - image.top
                : image.bottom < mFrame.bottom ? mFrame.bottom - image.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN) {
            // When the first pointer lifts, tracking moves to the second, so the next move does
            // not jump; in the other cases it goes to pointer 0.
            int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            mLastX = event.getX(index);
            mLastY = event.getY(index);
        } else if (action == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX(0) - mLastX, event.getY(0) - mLastY);
            mLastX = event.getX(0);
            mLastY = event.getY(0);
            keepFrameCovered();
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        }
        // The view rectangle and the frame are added in opposite directions, so with the default
        // winding fill the frame stays a hole in the shade.
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(mFrame, Path.Direction.CCW);
        canvas.drawPath(shade, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }
}
