package com.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The eraser of the crop screens. init shows a copy of the picture in the TouchImageView (the
 * bitmap passed in stays as it was) and takes that view's touches: one finger paints white over the
 * picture with a round brush of setBrushSize pixels across on the screen, whatever the zoom, and
 * BrushImageView shows the brush meanwhile; two fingers zoom and move the picture instead. Each
 * stroke can be taken back (undo) and put again (next) until a new stroke is painted. The erased
 * picture is the bitmap of the TouchImageView's drawable.
 */
public class BitmapEraserTouchListener implements View.OnTouchListener {

    /** One finger's trace in the bitmap's pixels, with its brush width there. */
    private static class Stroke {
        final Path path = new Path();
        final float width;

        Stroke(float width) {
            this.width = width;
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Stroke> mStrokes = new ArrayList<>();
    private final List<Stroke> mUndone = new ArrayList<>();
    private TouchImageView mImageView;
    private BrushImageView mBrushView;
    private Bitmap mOriginal;
    private Bitmap mWorking;
    private Canvas mCanvas;
    private Stroke mStroke;
    private float mBrushSize;
    private boolean mTwoFingers;

    public BitmapEraserTouchListener() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void init(Context context, TouchImageView imageView, BrushImageView brushView, Bitmap bitmap) {
        mImageView = imageView;
        mBrushView = brushView;
        mOriginal = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        mWorking = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        mCanvas = new Canvas(mWorking);
        mStrokes.clear();
        mUndone.clear();
        mStroke = null;
        imageView.setImageBitmap(mWorking);
        imageView.setOnTouchListener(this);
    }

    /** The brush's width across, in screen pixels. */
    public void setBrushSize(float size) {
        mBrushSize = size;
    }

    /** Takes back the last stroke. */
    public void undo() {
        if (!mStrokes.isEmpty()) {
            mUndone.add(mStrokes.remove(mStrokes.size() - 1));
            redraw();
        }
    }

    /** Puts back the last stroke taken back. */
    public void next() {
        if (!mUndone.isEmpty()) {
            Stroke stroke = mUndone.remove(mUndone.size() - 1);
            mStrokes.add(stroke);
            paint(stroke);
            mImageView.invalidate();
        }
    }

    private void paint(Stroke stroke) {
        mPaint.setStrokeWidth(stroke.width);
        mCanvas.drawPath(stroke.path, mPaint);
    }

    /** Paints the picture again from the original with the strokes kept. */
    private void redraw() {
        mWorking.eraseColor(Color.TRANSPARENT);
        mCanvas.drawBitmap(mOriginal, 0, 0, null);
        for (Stroke stroke : mStrokes) {
            paint(stroke);
        }
        mImageView.invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mImageView.onTouchEvent(event);
        Matrix toBitmap = new Matrix();
        mImageView.getImageMatrix().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTwoFingers = false;
                mStroke = new Stroke(toBitmap.mapRadius(mBrushSize / 2) * 2);
                mStroke.path.moveTo(point[0], point[1]);
                mStroke.path.lineTo(point[0], point[1]);
                paint(mStroke);
                showBrush(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means zooming: the stroke begun is dropped.
                mTwoFingers = true;
                if (mStroke != null) {
                    mStroke = null;
                    redraw();
                }
                mBrushView.hideBrush();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mTwoFingers && mStroke != null) {
                    mStroke.path.lineTo(point[0], point[1]);
                    paint(mStroke);
                    showBrush(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStroke != null) {
                    mStrokes.add(mStroke);
                    mUndone.clear();
                    mStroke = null;
                }
                mBrushView.hideBrush();
                break;
            default:
                break;
        }
        mImageView.invalidate();
        return true;
    }

    /** Shows the brush under the finger, in the brush view's own pixels. */
    private void showBrush(MotionEvent event) {
        int[] image = new int[2];
        int[] brush = new int[2];
        mImageView.getLocationOnScreen(image);
        mBrushView.getLocationOnScreen(brush);
        mBrushView.showBrush(event.getX() + image[0] - brush[0], event.getY() + image[1] - brush[1], mBrushSize / 2);
    }
}
