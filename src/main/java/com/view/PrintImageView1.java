/*
 * Shows a bitmap in a PhotoView stretched with FIT_XY and PhotoView's zoom limits, and builds
 * bitmaps for printing from the current zoom. setBitmapResource stores the bitmap and hands it to
 * PhotoView. The mergeBitmap overloads read getScale(), scale either the given bitmap or the
 * stored one by it, and place the result on a white canvas, alone or beside or below a second
 * bitmap. Flags such as canScale, showRotate and heightCrop are kept with accessors matching those
 * of PrintImageView.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.Application.AppApplication;
import com.Utils.ComputeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.luck.picture.lib.photoview.PhotoView;

/**
 * PhotoView 自定义view
 */

public class PrintImageView1 extends PhotoView {

    private boolean hasGetViewSize;// 是否获得了view的宽高

    private float widthScale, heightScale;
    private Bitmap bmp;// 原始图片
    private float mPosX, mPosY;

    private boolean canScale = true;//能否缩放

    private int height = 0;//当前高度



    private Paint bmpPaint = new Paint();

    private Paint paint = new Paint();

    private Rect rect = new Rect();


    private boolean heightCrop = false;//高度是否大于纸张长度，进行裁切

    private boolean showRotate = false;//是否展示旋转角标

    private float div = 1.0f;//压缩倍数

    private int viewWidth = 0;

    private int viewHeight = 0;

    private int bmpWidth, bmpHeight;

    private String imgTag;

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public PrintImageView1(Context context) {
        super(context);
    }

    public PrintImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrintImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCanScale() {
        return canScale;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public ScaleGestureDetector getmScaleDetector() {
        return mScaleDetector;
    }

    public void setmScaleDetector(ScaleGestureDetector mScaleDetector) {
        this.mScaleDetector = mScaleDetector;
    }

    public boolean isShowRotate() {
        return showRotate;
    }

    public void setShowRotate(boolean showRotate) {
        this.showRotate = showRotate;
    }

    public boolean isHeightCrop() {
        return heightCrop;
    }

    public void setHeightCrop(boolean heightCrop) {
        this.heightCrop = heightCrop;
    }

    public void setDiv(float div) {
        this.div = div;
    }

    public void setBitmapResource(Bitmap bmp) {
        this.bmp = bmp;
        // Minimum 0.3, medium 0.9 and maximum 1, so getScale never exceeds 1 and mergeBitmap never
        // enlarges the image.
        setScaleLevels(0.3f, 0.9f, 1f);
        // FIT_XY stretches the bitmap to the view bounds, and PhotoView applies its zoom on top of
        // that.
        setScaleType(ImageView.ScaleType.FIT_XY);
        setImageBitmap(bmp);
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public boolean isHasGetViewSize() {
        return hasGetViewSize;
    }

    public void setHasGetViewSize(boolean hasGetViewSize) {
        this.hasGetViewSize = hasGetViewSize;
    }

    private ScaleGestureDetector mScaleDetector;

    /**
     * A null argument falls back to the stored bitmap; if both are null, a NullPointerException is
     * thrown. The output keeps the source width and centres the zoomed copy: a width of 800 at
     * zoom 0.5 gives a copy 400 wide at x 200.
     */
    public Bitmap mergeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = this.bmp;
        }

        // Dividing by 1.0 leaves the current PhotoView zoom as the factor.
        float div = ComputeUtils.div(getScale(), 1.0f,5);
        int w = (int) (bitmap.getWidth() * div);
        int h = (int) (bitmap.getHeight() * div);

        Bitmap waterMark = ImageUtils.scale(bitmap, w, h);

        Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), h,
                Bitmap.Config.ARGB_8888);

        int position = (int) ((bitmap.getWidth() - w) / 2.0f);

        Canvas canvas = new Canvas(tempBitmap);

        Paint paint = new Paint();

        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(tempBitmap, 0, 0, paint);

        return ImageUtils.addImageWatermark(tempBitmap, waterMark, position, 0, 255);
    }

    public Bitmap mergeBitmap(Bitmap bitmap,Bitmap bitmap1) {
        if (bitmap == null) {
            bitmap = this.bmp;
        }

        float div = ComputeUtils.div(getScale(), 1.0f,5);
        int w = (int) (bitmap.getWidth() * div);
        int h = (int) (bitmap.getHeight() * div);
        //缩放后的图片
        Bitmap waterMark = ImageUtils.scale(bitmap, w, h);

        Bitmap tempBitmap = null;//新建一片Bitmap
        int position = 0;//绘制图片的位置
        // Uses the side layout when the zoomed width plus bitmap1's height fits the print size and
        // the zoomed height exceeds bitmap1's width. After the 90 degree rotation, bitmap1's width
        // equals its old height.
        if (w <= (AppApplication.getPrintSize()-bitmap1.getHeight())&&h >bitmap1.getWidth()){
            //创建等高的Bitmap
            bitmap1 = ImageUtils.rotate(bitmap1,90,(int)(bitmap1.getWidth()/2.0),(int)(bitmap1.getHeight()/2.0));
            int printWidth = AppApplication.getPrintSize();
            tempBitmap = Bitmap.createBitmap(printWidth, h,
                    Bitmap.Config.ARGB_8888);//等于画布的宽度（即最长边）
            // Centres the image in the space left of the rotated bitmap1: with print width 1000, w
            // 600 and a rotated width of 100, position is 150.
            position = (int) ((printWidth - w-bitmap1.getWidth()) / 2.0f);
            //居中绘制

            Canvas canvas = new Canvas(tempBitmap);

            Paint paint = new Paint();

            canvas.drawColor(Color.WHITE);

            canvas.drawBitmap(tempBitmap, 0, 0, paint);

            Bitmap watermarkBitmap = ImageUtils.addImageWatermark(tempBitmap, waterMark, position, 0, 255);

            // The rotated bitmap1 is pinned to the right edge of the print-width canvas, at the
            // top.
            bitmap = ImageUtils.addImageWatermark(watermarkBitmap, bitmap1, printWidth - bitmap1.getWidth(), 0, 255);

        }else{
            // Stacked layout: the canvas keeps the source width, and its height is the zoomed
            // height plus bitmap1's height.
            tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), h+bitmap1.getHeight(),
                    Bitmap.Config.ARGB_8888);
            position = (int) ((bitmap.getWidth() - w) / 2.0f);
            //居中绘制

            Canvas canvas = new Canvas(tempBitmap);

            Paint paint = new Paint();

            canvas.drawColor(Color.WHITE);

            canvas.drawBitmap(tempBitmap, 0, 0, paint);

            // The zoomed image is drawn below bitmap1, offset down by bitmap1's height.
            Bitmap watermarkBitmap = ImageUtils.addImageWatermark(tempBitmap, waterMark, position, bitmap1.getHeight(), 255);

            bitmap = ImageUtils.addImageWatermark(watermarkBitmap, bitmap1, 0, 0, 255);

        }


        return bitmap;
    }

    /**
     * Callback field exposed through getter and setter for callers that track a height.
     */
    public OnSizeChangeListener mSizeChangeListener;

    public OnSizeChangeListener getmSizeChangeListener() {
        return mSizeChangeListener;
    }

    public void setmSizeChangeListener(OnSizeChangeListener mSizeChangeListener) {
        this.mSizeChangeListener = mSizeChangeListener;
    }

    public interface OnSizeChangeListener {
        void sizeChange(int size);
    }


    private class SimpleGestureListenerImpl extends GestureDetector.SimpleOnGestureListener {
        /**
         * Scroll distances are the previous position minus the current one, so subtracting them
         * moves the offset with the finger.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mPosX -= distanceX;
            mPosY -= distanceY;
            invalidate();
            return true;
        }
    }
}
