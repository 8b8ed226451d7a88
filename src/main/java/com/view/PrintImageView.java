/*
 * Draws one bitmap centred horizontally and scaled by mScaleFactor, lets a pinch gesture change
 * that scale, and reports the displayed bitmap height to an OnSizeChangeListener.
 * setBitmapResource or setImageResource stores the bitmap and its size, then initViewSize derives
 * the view width from the screen width, the view height from the bitmap height relative to
 * AppApplication.getPrintSize(), and the fit scale kept in mScale and mDefScale. onMeasure and
 * onDraw both read that shared state: onMeasure sizes the view from viewHeight and the
 * ComputeUtils.div value of mScaleFactor and mScale, and onDraw paints the bitmap and fires the
 * listener. The mergeBitmap overloads render the current zoom into new bitmaps, alone or together
 * with a second bitmap. hasGetViewSize gates the size setup, so clearing it makes the next bitmap
 * set or draw recompute every scale.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.Application.AppApplication;
import com.Utils.Code;
import com.Utils.ComputeUtils;
import com.Utils.ImageDisposeUtil;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.frogtosea.iprint.R;

/**
 * 图片自定义view
 */
public class PrintImageView extends View {

    /**
     * Set to true by initViewSize once both view sizes are positive; setBitmapResource clears it
     * when the new bitmap's width differs.
     */
    private boolean hasGetViewSize;// 是否获得了view的宽高
    private ScaleGestureDetector mScaleDetector;//缩放监听
    /**
     * Scale applied to the canvas in onDraw; a pinch keeps it between mDefScale / 5 and mDefScale.
     */
    private float mScaleFactor = 1.f;
    private int bmpWidth, bmpHeight;
    /**
     * View size divided by bitmap size on each axis, set in initViewSize; the smaller one becomes
     * the fit scale.
     */
    private float widthScale, heightScale;
    private Bitmap bmp;// 原始图片
    /**
     * Pan offsets moved by the scroll listener and clamped by checkBounds.
     */
    private float mPosX, mPosY;
    /**
     * Fit scale recorded by initViewSize; onMeasure and the mergeBitmap overloads pass it to
     * ComputeUtils.div together with mScaleFactor.
     */
    private float mScale = 1.0f;

    private boolean canScale = true;//能否缩放

    /**
     * Last height sent to mSizeChangeListener, so the callback runs only when the value changes.
     */
    private int height = 0;//当前高度

    private Paint bmpPaint = new Paint();

    private Paint paint = new Paint();

    private Rect rect = new Rect();

    /**
     * Zero means no default scale yet; initViewSize then keeps the current zoom unchanged instead
     * of carrying it over from an earlier default.
     */
    private float mDefScale = 0;

    private boolean heightCrop = false;//高度是否大于纸张长度，进行裁切

    private boolean showRotate = false;//是否展示旋转角标

    private float div = 1.0f;//压缩倍数

    /**
     * Set once from the screen width in initViewSize and never reset.
     */
    private int viewWidth = 0;

    /**
     * Bitmap height scaled by viewWidth against the print size.
     */
    private int viewHeight = 0;

    private String imgTag;

    public void setmDefScale(float mDefScale) {
        this.mDefScale = mDefScale;
    }

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public PrintImageView(Context context) {
        super(context);
        init(context);
    }

    public PrintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new SimpleScaleListenerImpl());

        setBackgroundColor(Color.WHITE);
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

    public void setmScaleFactor(float mScaleFactor) {
        this.mScaleFactor = mScaleFactor;
    }

    /**
     * Unlike setBitmapResource, this keeps hasGetViewSize as it is, adds no padding to bmpHeight
     * and leaves the border paint unset.
     */
    public void setImageResource(int resouce) {
        bmp = BitmapFactory.decodeResource(getResources(), resouce);
        bmpWidth = bmp.getWidth();
        bmpHeight = bmp.getHeight();
        if (!hasGetViewSize) {
            initViewSize();
        }
        invalidate();
    }

    public void setBitmapResource(Bitmap bmp) {
        this.bmp = bmp;
        // A new width makes the fit scales computed for the old bitmap stale.
        if (bmp.getWidth() != bmpWidth) {
            hasGetViewSize = false;
        }

        bmpWidth = bmp.getWidth();
        // Top padding plus 2 pixels are added so that the bitmap, which is drawn at
        // getPaddingTop(), and the border, whose bottom sits at bmpHeight - 2, both fit.
        bmpHeight = bmp.getHeight() + getPaddingTop() + 2;

        // Stroke used for the border that onDraw draws when showRotate is set.
        paint.setColor(getResources().getColor(R.color._2EB9FE));
        paint.setStrokeWidth(1);   //宽度
        paint.setStyle(Paint.Style.STROKE);//空心
        if (!hasGetViewSize) {
            initViewSize();
        }

        invalidate();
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Until a bitmap and scales exist, the default size from super is kept; this also keeps
        // zero out of the ComputeUtils.div call.
        if (mScaleFactor == 0 || mScale == 0 || bmpHeight == 0 || bmpWidth == 0) {
            return;
        }

        // For example, with mScaleFactor 0.5 and mScale 1.0 the height is half of viewHeight, so
        // 800 becomes 400; the width always stays viewWidth.
        float div =ComputeUtils.div(mScaleFactor,mScale,5);

        int height = (int) (viewHeight * div);

        setMeasuredDimension(viewWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bmp == null) {
            return;
        }

        // A bitmap may be set before any size is derived, so the sizes are computed here on the
        // first draw.
        if (!hasGetViewSize) {
            initViewSize();
        }

        //更新偏移位置
        checkBounds();

        // Left edge that centres the scaled bitmap: with viewWidth 1000, bmpWidth 800 and scale
        // 0.5, px is (1000 - 400) / 2 = 300.
        int px = (int) ((viewWidth - bmpWidth * mScaleFactor) / 2);

        int pl = px + bmpWidth;
        canvas.save();
        // Scaling about (px, 0) keeps the bitmap's left edge at px, so the scaled width stays
        // centred.
        canvas.scale(mScaleFactor, mScaleFactor, px, 0);
        canvas.drawBitmap(bmp, px, getPaddingTop(), bmpPaint);
        if (showRotate) {
            // The rectangle uses unscaled coordinates, so it shrinks with the bitmap; pl is the
            // right edge at px + bmpWidth.
            rect.set(px + 1, getPaddingTop() + 1, pl, bmpHeight - 2);
            canvas.drawRect(rect, paint);
        }

        canvas.restore();

        // The reported height is the bitmap height scaled by mScaleFactor against mDefScale; at
        // the default zoom a 600 pixel bitmap reports 600.
        float div =ComputeUtils.div(mScaleFactor,mDefScale,5);

        if (height != (int) (bmp.getHeight() * div) && mSizeChangeListener != null) {
            height = (int) (bmp.getHeight() * div);
            mSizeChangeListener.sizeChange(height);
        }
    }

    /**生成的图片宽度与原图宽度相同*/
    public Bitmap mergeBitmap(Bitmap bitmap) {
        // A null argument falls back to the stored bitmap. The zoom is capped at 1, so the copy is
        // never larger than the source. The copy is centred on a white canvas as wide as the
        // source, and a NullPointerException returns the input unchanged.
        try{
            if (bitmap == null) {
                bitmap = this.bmp;
            }

            float div = ComputeUtils.div(mScaleFactor, mScale,5);
            // 生成动态高度得图片
            if (div > 1) {

                div = 1;
            }
            int w = (int) (bitmap.getWidth() * div);
            int h = (int) (bitmap.getHeight() * div);

            Bitmap waterMark = ImageUtils.scale(bitmap, w, h);

            Bitmap tempBitmap = null;

            int position = 0;
            if (div > 1) {

                tempBitmap = Bitmap.createBitmap(w, h,
                        Bitmap.Config.ARGB_8888);
            } else {
                tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), h,
                        Bitmap.Config.ARGB_8888);

                // Horizontal centring offset: a source 800 wide at zoom 0.5 gives w 400 and
                // position 200.
                position = (int) ((bitmap.getWidth() - w) / 2.0f);
            }

            Canvas canvas = new Canvas(tempBitmap);

            Paint paint = new Paint();

            canvas.drawColor(Color.WHITE);

            canvas.drawBitmap(tempBitmap, 0, 0, paint);

            // addImageWatermark returns a new bitmap with the scaled copy drawn at (position, 0)
            // at full alpha 255.
            return ImageUtils.addImageWatermark(tempBitmap, waterMark, position, 0, 255);

        }catch (NullPointerException e){
            return bitmap;
        }
    }

    /**将缩放后的图片与bitmap1合成一张图片 */
    public Bitmap mergeBitmap(Bitmap bitmap,Bitmap bitmap1) {
        // Here the zoom is not capped, and bitmap1 must be non-null. Its height is always added to
        // the canvas height.
        try{
            if (bitmap == null) {
                bitmap = this.bmp;
            }

            float div = ComputeUtils.div(mScaleFactor, mScale,5);
            int w = (int) (bitmap.getWidth() * div);
            int h = (int) (bitmap.getHeight() * div);
            //缩放后的图片
            Bitmap waterMark = ImageUtils.scale(bitmap, w, h);

            int total = h + bitmap1.getHeight();//图片的高度
            Bitmap tempBitmap = null;//新建一片Bitmap
            int position = 0;//绘制图片的位置
            // When the scaled width plus bitmap1's height fits within the print size and the total
            // height exceeds bitmap1's width, bitmap1 is rotated 90 degrees and placed at the top
            // right. For example, with print size 1000, bitmap1 at 200x100 and w 800, 800 <= 900
            // holds, so it goes at the side.
            if (w <= (AppApplication.getPrintSize()-bitmap1.getHeight())&&total >bitmap1.getWidth()){
                //旋转bitmap1，放在右侧
                bitmap1 = ImageUtils.rotate(bitmap1,90,(int)(bitmap1.getWidth()/2.0),(int)(bitmap1.getHeight()/2.0));
                if (div > 1) {
                    tempBitmap = Bitmap.createBitmap(w, total,
                            Bitmap.Config.ARGB_8888);//等于缩放后的图片
                } else {
                    tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), total,
                            Bitmap.Config.ARGB_8888);
                    position = (int) ((bitmap.getWidth() - w) / 2.0f);
                    //居中绘制
                }

                Canvas canvas = new Canvas(tempBitmap);

                Paint paint = new Paint();

                canvas.drawColor(Color.WHITE);

                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                Bitmap watermarkBitmap = ImageUtils.addImageWatermark(tempBitmap, waterMark, position, 0, 255);

                // The rotated bitmap1 is aligned to the right edge, at x equal to the canvas width
                // minus its width.
                bitmap = ImageUtils.addImageWatermark(watermarkBitmap, bitmap1, tempBitmap.getWidth() - bitmap1.getWidth(), 0, 255);

            }else{
                if (div > 1) {
                    tempBitmap = Bitmap.createBitmap(w, total,
                            Bitmap.Config.ARGB_8888);//等于缩放后的图片
                } else {
                    tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), total,
                            Bitmap.Config.ARGB_8888);
                    position = (int) ((bitmap.getWidth() - w) / 2.0f);
                    //居中绘制
                }

                Canvas canvas = new Canvas(tempBitmap);

                Paint paint = new Paint();

                canvas.drawColor(Color.WHITE);

                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                // In the stacked layout the scaled image starts below bitmap1, offset down by
                // bitmap1's height.
                Bitmap watermarkBitmap = ImageUtils.addImageWatermark(tempBitmap, waterMark, position, bitmap1.getHeight(), 255);

                // bitmap1 sits at the top left of the stacked canvas.
                bitmap = ImageUtils.addImageWatermark(watermarkBitmap, bitmap1, 0, 0, 255);

            }


            return bitmap;

        }catch (NullPointerException e){
            return bitmap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 显示旋转角标时抬起触发点击，其余事件交给缩放检测
        if (event.getAction() == MotionEvent.ACTION_UP && showRotate) {
            performClick();
        } else {
            // With the border shown, the lift ends in a click and is not passed to the scale
            // detector.
            mScaleDetector.onTouchEvent(event);
        }

        // Returning true consumes every event, so the rest of a gesture keeps arriving here.
        return true;
    }

    private class SimpleGestureListenerImpl extends GestureDetector.SimpleOnGestureListener {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are the previous position minus the current one, so subtracting
            // them moves the offset with the finger.
            mPosX -= distanceX;
            mPosY -= distanceY;
            invalidate();
            return true;
        }
    }

    private class SimpleScaleListenerImpl extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // When scaling is off the pinch is still consumed but the scale does not change.
            if (canScale) {
                // For example, a factor of 0.8 times a gesture of 1.5 gives 1.2, which is clamped
                // down to an mDefScale of 1.0.
                mScaleFactor *= detector.getScaleFactor();

                // Don't let the object get too small or too large.
                mScaleFactor = Math.max(mDefScale / 5f, Math.min(mScaleFactor, mDefScale));
                LogUtils.e("mScaleFactor---"+mScaleFactor);
                invalidate();
            }
            return true;
        }
    }

    /**
     * Clamps the pan offsets. (mScaleFactor - 1) * (bmpWidth / 2) is half the extra width gained
     * by scaling about the centre, using integer halving of the size. The bounds swap order
     * depending on whether the scale exceeds the fit scale on that axis.
     */
    private void checkBounds() {
        if (mScaleFactor > widthScale) {
            mPosX = Math.min(mPosX, (mScaleFactor - 1) * (bmpWidth / 2));
            mPosX = Math.max(mPosX, viewWidth - bmpWidth - (mScaleFactor - 1) * (bmpWidth / 2));
        } else {
            mPosX = Math.max(mPosX, (mScaleFactor - 1) * (bmpWidth / 2));
            mPosX = Math.min(mPosX, viewWidth - bmpWidth - (mScaleFactor - 1) * (bmpWidth / 2));
        }

        if (mScaleFactor > heightScale) {
            mPosY = Math.min(mPosY, (mScaleFactor - 1) * (bmpHeight / 2));
            mPosY = Math.max(mPosY, viewHeight - bmpHeight - (mScaleFactor - 1) * (bmpHeight / 2));
        } else {
            mPosY = Math.max(mPosY, (mScaleFactor - 1) * (bmpHeight / 2));
            mPosY = Math.min(mPosY, viewHeight - bmpHeight - (mScaleFactor - 1) * (bmpHeight / 2));
        }
    }

    private void initViewSize() {

        if (viewWidth == 0) {
            // Screen width minus the dp_50 dimension; it is computed only while still zero.
            viewWidth = (int) (ScreenUtils.getScreenWidth() - getResources().getDimension(R.dimen.dp_50));
        }

        // For example, with viewWidth 1000 and print size 500, viewHeight is twice bmpHeight.
        float div =ComputeUtils.div(viewWidth,AppApplication.getPrintSize(),5);
        viewHeight = (int) (bmpHeight * div);

        if (viewWidth > 0 && viewHeight > 0) {
            hasGetViewSize = true;

            int w = bmpWidth;
            float differ = 1;// 对比纸张长度得到的高度多出的缩放倍数

            // differ leaves 1 unless heightCrop is set and the print height passes
            // Code.PRINT_WRONG_LENGTH.
            if (ImageDisposeUtil.getPrintHeight(bmpHeight, 1) > Code.PRINT_WRONG_LENGTH && heightCrop) {
                // differ is bmpWidth * getoneLength() * 90 divided by the print size, then by
                // bmpHeight. For example, 8 gives 720; with bmpWidth 500 and print size 400 that
                // gives 900, and with bmpHeight 1800 differ is 0.5.
                int maxLength = AppApplication.getoneLength() * 10;
                maxLength = maxLength * 9;
                int findThreePrintSize = maxLength;

                int findThreeSirze = (int) (w * findThreePrintSize);
                float ts = ComputeUtils.div(findThreeSirze, AppApplication.getPrintSize(),5);
                float result = (ComputeUtils.div(ts, bmpHeight, 5));
                differ = result;
            }

            float scale = 0;
            // Keeps the previous zoom relative to the previous default. For example, an old factor
            // of 0.6 over an old default of 1.2 with differ 1 gives 0.5, and a new fit of 0.8 then
            // makes the factor 0.4 before differ is applied.
            if (mDefScale != 0) {
                float def = mDefScale * differ;
                scale = ComputeUtils.div(mScaleFactor, def,5);
            }

            widthScale = viewWidth * 1.0f / bmpWidth;
            heightScale = viewHeight * 1.0f / bmpHeight;
            float min = Math.min(widthScale, heightScale);
            // Taking the smaller axis scale makes the bitmap fit both the width and the height.
            mScaleFactor = min;
            if (mDefScale == 0) {
                mDefScale = min;
                mScale = min;
            } else {
                mDefScale = min;
                mScale = min;
                mScaleFactor = min;
                mScaleFactor = mScaleFactor * scale;
            }
            // For printer model sizes 8 or 4, a default below 1 is replaced by viewWidth /
            // bmpWidth, which also becomes the pinch's upper bound.
            if (AppApplication.getPrinterModel().getSize() == 8 ||  AppApplication.getPrinterModel().getSize() == 4){
                if (mDefScale < 1){
                    int w1 = viewWidth;
                    int w2 = bmpWidth;
                    mDefScale = ComputeUtils.div(w1,w2,5);
                }
            }
            // differ is applied last, so with crop active the starting zoom shrinks by that
            // factor.
            mScaleFactor = differ * mScaleFactor;
            // Integer centring offsets; checkBounds may move them on the next draw.
            mPosX = viewWidth / 2 - bmpWidth / 2;
            mPosY = viewHeight / 2 - bmpHeight / 2;
        }
    }

    /**
     * Receives the scaled height from onDraw each time it changes.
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
}
