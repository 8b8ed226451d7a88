// Stand-in for Android-Image-Cropper's CropImageView: an ImageView that shows its bitmap with a crop rectangle (in bitmap pixels) that the finger can move or resize, rotates the bitmap, and gives the cropped bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * This extends ImageView, while the library's CropImageView is a FrameLayout holding its own image
 * view and crop overlay, so ImageView methods called on it act here directly on the shown picture.
 */
public class CropImageView extends ImageView {

    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    private final Rect mCrop = new Rect();
    private final Rect mDownCrop = new Rect();
    private final Paint mShade = new Paint();
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchSlop;
    private Bitmap mBitmap;
    private int mDrag;
    private float mDownX;
    private float mDownY;

    /**
     * Only ImageView layout attributes take effect here; the library's crop attributes, such as
     * cropShape and cropGuidelines, are not read, so there is no oval shape or fixed aspect ratio,
     * and the library's one-argument CropImageView(Context) constructor is absent.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mShade.setColor(0x88000000);
        mBorder.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(2 * density);
    }

    /** Shows the bitmap with the crop rectangle over all of it. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        if (bitmap != null) {
            mCrop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            mCrop.setEmpty();
        }
        invalidate();
    }

    /** The crop rectangle in bitmap pixels, kept inside the bitmap. */
    public void setCropRect(Rect rect) {
        mCrop.set(rect);
        if (mBitmap != null && !mCrop.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
            mCrop.setEmpty();
        }
        invalidate();
    }

    public Rect getCropRect() {
        return new Rect(mCrop);
    }

    /** Turns the bitmap clockwise by the given degrees; the crop rectangle turns with it. */
    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        rotation.mapRect(bounds);
        rotation.postTranslate(-bounds.left, -bounds.top);
        RectF crop = new RectF(mCrop);
        rotation.mapRect(crop);
        Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), rotation, true);
        setImageBitmap(rotated);
        setCropRect(new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right), Math.round(crop.bottom)));
    }

    /** The part of the bitmap inside the crop rectangle, or null when there is no bitmap or the rectangle is empty. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null || mCrop.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, mCrop.left, mCrop.top, mCrop.width(), mCrop.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF image = toView(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()));
        RectF crop = toView(new RectF(mCrop));
        canvas.drawRect(image.left, image.top, image.right, crop.top, mShade);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, mShade);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, mShade);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, mShade);
        canvas.drawRect(crop, mBorder);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrag = dragAt(event.getX(), event.getY());
                if (mDrag == 0) {
                    return false;
                }
                mDownX = event.getX();
                mDownY = event.getY();
                mDownCrop.set(mCrop);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag != 0) {
                    drag((event.getX() - mDownX) / scale(), (event.getY() - mDownY) / scale());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrag = 0;
                return true;
            default:
                return true;
        }
    }

    /** Which edges (or the whole rectangle) a touch at x, y in view pixels takes hold of. */
    private int dragAt(float x, float y) {
        RectF crop = toView(new RectF(mCrop));
        boolean inRows = y > crop.top - mTouchSlop && y < crop.bottom + mTouchSlop;
        boolean inColumns = x > crop.left - mTouchSlop && x < crop.right + mTouchSlop;
        int drag = 0;
        if (inRows && Math.abs(x - crop.left) < mTouchSlop) {
            drag |= LEFT;
        } else if (inRows && Math.abs(x - crop.right) < mTouchSlop) {
            drag |= RIGHT;
        }
        if (inColumns && Math.abs(y - crop.top) < mTouchSlop) {
            drag |= TOP;
        } else if (inColumns && Math.abs(y - crop.bottom) < mTouchSlop) {
            drag |= BOTTOM;
        }
        if (drag == 0 && crop.contains(x, y)) {
            drag = MOVE;
        }
        return drag;
    }

    /** Applies a finger movement of dx, dy bitmap pixels to the rectangle as it was at touch-down. */
    private void drag(float dx, float dy) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int min = Math.round(2 * mTouchSlop / scale());
        Rect r = new Rect(mDownCrop);
        if (mDrag == MOVE) {
            int x = Math.max(-r.left, Math.min(Math.round(dx), width - r.right));
            int y = Math.max(-r.top, Math.min(Math.round(dy), height - r.bottom));
            r.offset(x, y);
        } else {
            if ((mDrag & LEFT) != 0) {
                r.left = Math.max(0, Math.min(r.left + Math.round(dx), r.right - min));
            }
            if ((mDrag & RIGHT) != 0) {
                r.right = Math.min(width, Math.max(r.right + Math.round(dx), r.left + min));
            }
            if ((mDrag & TOP) != 0) {
                r.top = Math.max(0, Math.min(r.top + Math.round(dy), r.bottom - min));
            }
            if ((mDrag & BOTTOM) != 0) {
                r.bottom = Math.min(height, Math.max(r.bottom + Math.round(dy), r.top + min));
            }
        }
        mCrop.set(r);
        invalidate();
    }

    private RectF toView(RectF bitmapRect) {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(bitmapRect);
        return bitmapRect;
    }

    /** View pixels per bitmap pixel. */
    private float scale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }
}
