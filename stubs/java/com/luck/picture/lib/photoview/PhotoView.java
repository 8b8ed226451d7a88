/* Stand-in for com.luck.picture.lib.photoview.PhotoView (PictureSelector v2): an ImageView that zooms with two fingers, pans with one and steps through its scale levels on a double tap. The scale type places the picture; zoom, pan and rotation come on top of it. */
package com.luck.picture.lib.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float minScale = 1f;
    private float midScale = 1.75f;
    private float maxScale = 3f;
    /** Zoom, pan and rotation, applied after the scale type's placement. */
    private Matrix userMatrix;
    private ScaleType placement;
    private OnScaleChangedListener onScaleChangeListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        userMatrix = new Matrix();
        if (placement == null) {
            placement = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans without limit and ignores flings, unlike PhotoView, which keeps the
                // picture's edges within the view and carries a fling on.
                userMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < midScale ? midScale : scale < maxScale ? maxScale : minScale;
                // The new scale is set at once, where PhotoView animates the zoom to it.
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** The zoom levels: the limits of a pinch and the steps of a double tap (min ≤ mid ≤ max). */
    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        // The order is not checked here; PhotoView throws IllegalArgumentException unless minimum
        // < medium < maximum.
        minScale = minimumScale;
        midScale = mediumScale;
        maxScale = maximumScale;
    }

    /** The zoom on top of the scale type's placement: 1 when not zoomed. */
    public float getScale() {
        float[] v = new float[9];
        userMatrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** Turns the picture to the given angle (degrees, clockwise) about the view's centre. */
    public void setRotationTo(float degrees) {
        float[] v = new float[9];
        userMatrix.getValues(v);
        float current = (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
        userMatrix.postRotate(degrees - current, contentWidth() / 2f, contentHeight() / 2f);
        applyMatrix();
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        onScaleChangeListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (userMatrix == null) {
            // called by ImageView's constructor for android:scaleType
            placement = scaleType;
            return;
        }
        if (scaleType != ScaleType.MATRIX) {
            placement = scaleType;
            applyMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return placement;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (userMatrix != null) {
            userMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        if (scale * factor > maxScale) factor = maxScale / scale;
        if (scale * factor < minScale) factor = minScale / scale;
        userMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
        if (onScaleChangeListener != null) {
            onScaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The scale type's placement of the drawable in the view, then the user's zoom, pan and turn. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        float vw = contentWidth();
        float vh = contentHeight();
        if (userMatrix == null || d == null || vw <= 0 || vh <= 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        Matrix m = new Matrix();
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, vw, vh);
        switch (placement) {
            case CENTER:
                m.postTranslate((vw - dw) / 2f, (vh - dh) / 2f);
                break;
            case CENTER_CROP:
            case CENTER_INSIDE: {
                float s = placement == ScaleType.CENTER_CROP
                        ? Math.max(vw / dw, vh / dh) : Math.min(1f, Math.min(vw / dw, vh / dh));
                m.postScale(s, s);
                m.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                break;
            }
            case FIT_XY:
                m.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                m.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                m.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            default:
                m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        m.postConcat(userMatrix);
        setImageMatrix(m);
    }
}
