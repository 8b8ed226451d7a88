package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Utils.EventBusUtils;
import com.frogtosea.iprint.R;

/**
 * A movable picture of the picture-and-text and label editors. The view fills its parent and draws
 * its bitmap turned by getmDegreesRotate about the picture's centre, with the four corners
 * getmContentDst…Point in the view's pixels. While shown it has a frame, a delete handle on the
 * top-left corner and a handle on the bottom-right corner that turns and resizes the picture about
 * its centre (aspect kept); dragging the picture moves it. Touches outside the picture pass on to
 * the views below. It posts the "onTouch" messages ("move" while touched, "up" after) and, once
 * placed or let go, "LastY" with getViewBottom.
 */
public class ControlMaskImageView extends View {

    private static final int NONE = 0, DRAG = 1, TURN = 2, REMOVE = 3;

    private final Bitmap mCloseBitmap;
    private final Bitmap mScaleBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private Bitmap mContentBitmap;
    private final PointF mContentDstLeftTopPoint = new PointF();
    private final PointF mContentDstRightTopPoint = new PointF();
    private final PointF mContentDstLeftBottomPoint = new PointF();
    private final PointF mContentDstRigintBottomPoint = new PointF();
    /** Centre, shown size and turn of the picture. */
    private float mCenterX, mCenterY, mWidth, mHeight, mDegreesRotate;
    private boolean defSize;
    /** The size asked for by setBitmap(Bitmap, int, int); 0 when not given. */
    private int mWantWidth, mWantHeight;
    /** The picture waits for the view's size to get its first place. */
    private boolean mToPlace;
    private boolean showing = true;
    private int mode = NONE;
    private float lastX, lastY, mStartWidth, mStartHeight, mStartDegrees, mStartDistance, mStartAngle;

    public ControlMaskImageView(Context context) {
        super(context);
        mCloseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_tuwendayin_chacha);
        mScaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_tuwendayin_suofang);
        mFramePaint.setColor(Color.RED);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
    }

    /**
     * Shows the bitmap at its own size when defSize, else as wide as the view less a handle (never
     * wider than that either way), centred across the top of the view.
     */
    public void setBitmap(Bitmap bitmap, boolean defSize) {
        this.defSize = defSize;
        place(bitmap, 0, 0);
    }

    /** Shows the bitmap at width x height pixels, centred in the view. */
    public void setBitmap(Bitmap bitmap, int width, int height) {
        place(bitmap, width, height);
    }

    private void place(Bitmap bitmap, int width, int height) {
        mContentBitmap = bitmap;
        mWantWidth = width;
        mWantHeight = height;
        mToPlace = true;
        if (getWidth() > 0) {
            firstPlace();
        }
    }

    private void firstPlace() {
        mToPlace = false;
        int room = getWidth() - mCloseBitmap.getWidth();
        float bw = mContentBitmap.getWidth();
        float bh = mContentBitmap.getHeight();
        if (mWantWidth > 0) {
            mWidth = mWantWidth;
            mHeight = mWantHeight;
            mCenterY = getHeight() / 2f;
        } else {
            mWidth = defSize ? Math.min(bw, room) : room;
            mHeight = mWidth * bh / bw;
            mCenterY = mCloseBitmap.getHeight() / 2f + mHeight / 2;
        }
        mCenterX = getWidth() / 2f;
        mDegreesRotate = 0;
        update();
        post(this::notifyLastY);
    }

    /**
     * Restores a picture saved by a draft: its width (saved as the scale), its turn and its four
     * corners; the translation is the saved top-left corner.
     */
    public void setBitmapOption(float scale, float degreesRotate, float translateX, float translateY,
                                float leftTopX, float leftTopY, float rightTopX, float rightTopY,
                                float leftBottomX, float leftBottomY, float rightBottomX, float rightBottomY) {
        mToPlace = false;
        mWidth = scale;
        mHeight = (float) Math.hypot(leftBottomX - leftTopX, leftBottomY - leftTopY);
        mDegreesRotate = degreesRotate;
        mCenterX = (leftTopX + rightBottomX) / 2;
        mCenterY = (leftTopY + rightBottomY) / 2;
        update();
        post(this::notifyLastY);
    }

    /** Builds the bitmap-to-view matrix from centre, size and turn, and maps the corners. */
    private void update() {
        float bw = mContentBitmap.getWidth();
        float bh = mContentBitmap.getHeight();
        mMatrix.reset();
        mMatrix.postScale(mWidth / bw, mHeight / bh);
        mMatrix.postTranslate(-mWidth / 2, -mHeight / 2);
        mMatrix.postRotate(mDegreesRotate);
        mMatrix.postTranslate(mCenterX, mCenterY);
        float[] corners = {0, 0, bw, 0, 0, bh, bw, bh};
        mMatrix.mapPoints(corners);
        mContentDstLeftTopPoint.set(corners[0], corners[1]);
        mContentDstRightTopPoint.set(corners[2], corners[3]);
        mContentDstLeftBottomPoint.set(corners[4], corners[5]);
        mContentDstRigintBottomPoint.set(corners[6], corners[7]);
        invalidate();
    }

    public Bitmap getmContentBitmap() {
        return mContentBitmap;
    }

    public PointF getmContentDstLeftTopPoint() {
        return mContentDstLeftTopPoint;
    }

    public PointF getmContentDstRightTopPoint() {
        return mContentDstRightTopPoint;
    }

    public PointF getmContentDstLeftBottomPoint() {
        return mContentDstLeftBottomPoint;
    }

    public PointF getmContentDstRigintBottomPoint() {
        return mContentDstRigintBottomPoint;
    }

    public float getmDegreesRotate() {
        return mDegreesRotate;
    }

    /** The picture's shown width. */
    public float getLastWidth() {
        return mWidth;
    }

    public boolean isDefSize() {
        return defSize;
    }

    /** The lowest point of the picture, in the view's pixels. */
    public int getViewBottom() {
        return (int) Math.max(Math.max(mContentDstLeftTopPoint.y, mContentDstRightTopPoint.y),
                Math.max(mContentDstLeftBottomPoint.y, mContentDstRigintBottomPoint.y));
    }

    /** Hides the frame and handles, leaving only the picture (as printed). */
    public void dissMissView() {
        showing = false;
        invalidate();
    }

    private void notifyLastY() {
        EventBusUtils.getInstance().post("LastY", (Object) getViewBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mToPlace && w > 0) {
            firstPlace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mContentBitmap == null || mToPlace) {
            return;
        }
        canvas.drawBitmap(mContentBitmap, mMatrix, mPaint);
        if (showing) {
            PointF lt = mContentDstLeftTopPoint, rt = mContentDstRightTopPoint;
            PointF lb = mContentDstLeftBottomPoint, rb = mContentDstRigintBottomPoint;
            canvas.drawLine(lt.x, lt.y, rt.x, rt.y, mFramePaint);
            canvas.drawLine(rt.x, rt.y, rb.x, rb.y, mFramePaint);
            canvas.drawLine(rb.x, rb.y, lb.x, lb.y, mFramePaint);
            canvas.drawLine(lb.x, lb.y, lt.x, lt.y, mFramePaint);
            canvas.drawBitmap(mCloseBitmap, lt.x - mCloseBitmap.getWidth() / 2f, lt.y - mCloseBitmap.getHeight() / 2f, null);
            canvas.drawBitmap(mScaleBitmap, rb.x - mScaleBitmap.getWidth() / 2f, rb.y - mScaleBitmap.getHeight() / 2f, null);
        }
    }

    private boolean onHandle(float x, float y, PointF handle) {
        return showing && Math.abs(x - handle.x) <= mCloseBitmap.getWidth() / 2f && Math.abs(y - handle.y) <= mCloseBitmap.getHeight() / 2f;
    }

    /** Whether the point lies on the picture: mapped back into the bitmap, it falls inside it. */
    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mContentBitmap.getWidth() && point[1] <= mContentBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentBitmap == null || mToPlace) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onHandle(x, y, mContentDstLeftTopPoint)) {
                    mode = REMOVE;
                } else if (onHandle(x, y, mContentDstRigintBottomPoint)) {
                    mode = TURN;
                    mStartWidth = mWidth;
                    mStartHeight = mHeight;
                    mStartDegrees = mDegreesRotate;
                    mStartDistance = (float) Math.hypot(x - mCenterX, y - mCenterY);
                    mStartAngle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                } else {
                    mode = NONE;
                    return false;
                }
                lastX = x;
                lastY = y;
                showing = true;
                invalidate();
                EventBusUtils.getInstance().post("onTouch", "move");
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    mCenterX = Math.max(0, Math.min(getWidth(), mCenterX + x - lastX));
                    mCenterY = Math.max(0, Math.min(getHeight(), mCenterY + y - lastY));
                    lastX = x;
                    lastY = y;
                    update();
                } else if (mode == TURN) {
                    float factor = (float) Math.hypot(x - mCenterX, y - mCenterY) / mStartDistance;
                    // Not below a handle's size, unless it started smaller.
                    factor = Math.max(factor, Math.min(1, mCloseBitmap.getWidth() / Math.min(mStartWidth, mStartHeight)));
                    mWidth = mStartWidth * factor;
                    mHeight = mStartHeight * factor;
                    mDegreesRotate = mStartDegrees + (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX)) - mStartAngle;
                    update();
                }
                EventBusUtils.getInstance().post("onTouch", "move");
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == REMOVE && onHandle(x, y, mContentDstLeftTopPoint) && getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                EventBusUtils.getInstance().post("onTouch", "up");
                notifyLastY();
                return true;
            default:
                return true;
        }
    }
}
