/*
 * Shows the picture through an image matrix made of two parts. The first part scales the drawable
 * to fit the view and centres it. The second part is a zoom that pinch gestures build up. show()
 * rebuilds their product whenever the picture, the view size or the zoom changes, so the fit
 * follows the current size while the zoom survives resizes. Every touch goes to the scale detector
 * and is consumed.
 */
package com.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of the eraser screens: fitted and centred in the view, and zoomed (1x to 5x) and
 * moved with two fingers. One finger does nothing here, so BitmapEraserTouchListener can use it.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 5f;

    private final Matrix mFit = new Matrix();
    private final Matrix mZoom = new Matrix();
    private final Matrix mShown = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Total zoom on top of the fit, kept between 1 and MAX_ZOOM. mZoom's scale always equals it,
     * because each onScale applies only the ratio of the new level to the old one, and
     * setImageBitmap resets both together.
     */
    private float mZoomLevel = 1f;
    private float mLastFocusX, mLastFocusY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Recording the focus at gesture start makes the first onScale pan only by how far
                // the fingers have moved since then.
                mLastFocusX = detector.getFocusX();
                mLastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the requested level. For example, at 4x a scale factor of 1.5 asks for 6x
                // and gets 5x, so factor becomes 1.25 and the matrix grows only by what stays in
                // range.
                float level = Math.max(1f, Math.min(MAX_ZOOM, mZoomLevel * detector.getScaleFactor()));
                float factor = level / mZoomLevel;
                mZoomLevel = level;
                mZoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // When the focus moves between events, the picture pans by the same amount, so a
                // two-finger drag moves it.
                mZoom.postTranslate(detector.getFocusX() - mLastFocusX, detector.getFocusY() - mLastFocusY);
                mLastFocusX = detector.getFocusX();
                mLastFocusY = detector.getFocusY();
                show();
                return true;
            }
        });
    }

    /** A new picture starts fitted, not zoomed. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mZoom.reset();
        mZoomLevel = 1f;
        show();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        show();
    }

    private void show() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0; onSizeChanged calls show() again once there is a size.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        mFit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mShown.set(mFit);
        // postConcat applies the zoom after the fit, in view pixels, which is the space the
        // detector's focus points use.
        mShown.postConcat(mZoom);
        setImageMatrix(mShown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
