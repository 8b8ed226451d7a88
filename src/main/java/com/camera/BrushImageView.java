package com.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Lies over the eraser's picture and shows the brush as a circle where the finger is. It takes no
 * touches, so they reach the picture below.
 */
public class BrushImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX, mY, mRadius;
    private boolean mShown;

    public BrushImageView(Context context) {
        this(context, null);
    }

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.RED);
    }

    /** Shows the brush centred on (x, y) in this view's pixels. */
    public void showBrush(float x, float y, float radius) {
        mX = x;
        mY = y;
        mRadius = radius;
        mShown = true;
        invalidate();
    }

    public void hideBrush() {
        mShown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShown) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
