// Stand-in for WhiteBoard's SketchView: a finger-drawing view over a background bitmap; pen strokes in black, eraser strokes clear earlier strokes; keeps the strokes in its SketchData for undo and redo, and renders the result as a bitmap.
package com.yinghe.whiteboardlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yinghe.whiteboardlib.bean.SketchData;
import com.yinghe.whiteboardlib.bean.StrokeRecord;

import java.util.List;

public class SketchView extends View {

    static final int STROKE_TYPE_ERASER = 1;
    static final int STROKE_TYPE_DRAW = 2;

    private SketchData mSketchData = new SketchData();
    private int mStrokeType = STROKE_TYPE_DRAW;
    private float mDrawSize;
    private float mEraserSize;
    private StrokeRecord mStroke;
    private float mLastX;
    private float mLastY;
    private OnDrawChangedListener mOnDrawChangedListener;

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDrawSize = 3 * density;
        mEraserSize = 6 * density;
    }

    public SketchData getSketchData() {
        return mSketchData;
    }

    public void setSketchData(SketchData sketchData) {
        mSketchData = sketchData;
        invalidate();
    }

    /** 2 draws with the pen, 1 erases. */
    public void setStrokeType(int strokeType) {
        mStrokeType = strokeType;
    }

    /** Stroke width in pixels of the given stroke type. */
    public void setSize(int size, int strokeType) {
        if (strokeType == STROKE_TYPE_ERASER) {
            mEraserSize = size;
        } else {
            mDrawSize = size;
        }
    }

    /** Drawn stretched over the whole view, under the strokes. */
    public void setBackgroundByBitmap(Bitmap bitmap) {
        mSketchData.backgroundBitmap = bitmap;
        invalidate();
    }

    /** Told after each stroke, undo and redo. */
    public void setOnDrawChangedListener(OnDrawChangedListener listener) {
        mOnDrawChangedListener = listener;
    }

    public int getStrokeRecordCount() {
        return mSketchData.strokeRecordList.size();
    }

    public int getRedoCount() {
        return mSketchData.strokeRedoList.size();
    }

    public void undo() {
        move(mSketchData.strokeRecordList, mSketchData.strokeRedoList);
    }

    public void redo() {
        move(mSketchData.strokeRedoList, mSketchData.strokeRecordList);
    }

    /** The background and the strokes on white, at the view's size. */
    public Bitmap getResultBitmap() {
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        render(canvas);
        return result;
    }

    private void move(List<StrokeRecord> from, List<StrokeRecord> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(from.remove(from.size() - 1));
        invalidate();
        changed();
    }

    private void changed() {
        if (mOnDrawChangedListener != null) {
            mOnDrawChangedListener.onDrawChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    private void render(Canvas canvas) {
        Bitmap background = mSketchData.backgroundBitmap;
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        // The strokes get a layer of their own, so the eraser clears strokes and not the background.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (StrokeRecord stroke : mSketchData.strokeRecordList) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                if (mStrokeType == STROKE_TYPE_ERASER) {
                    paint.setStrokeWidth(mEraserSize);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    paint.setStrokeWidth(mDrawSize);
                    paint.setColor(Color.BLACK);
                }
                mStroke = new StrokeRecord(mStrokeType, paint);
                mStroke.path.moveTo(x, y);
                mStroke.path.lineTo(x, y);
                mSketchData.strokeRecordList.add(mStroke);
                mSketchData.strokeRedoList.clear();
                mLastX = x;
                mLastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mStroke != null) {
                    mStroke.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStroke != null) {
                    mStroke.path.lineTo(x, y);
                    mStroke = null;
                    invalidate();
                    changed();
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnDrawChangedListener {
        void onDrawChanged();
    }
}
