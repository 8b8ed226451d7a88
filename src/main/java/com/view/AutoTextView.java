/*
 * Draws a text string wrapped into lines on a canvas, shifted right and down by the size of a
 * decoded icon bitmap. Public setters change the shared TextPaint (color, size, fake bold, skew,
 * underline) or the three alignment flags, then call invalidate(). onDraw reads that state and
 * rebuilds a StaticLayout on every pass, so a change shows on the next draw and needs no extra
 * call.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.frogtosea.iprint.R;

/**
 * @说明 自定义文字显示界面
 */

public class AutoTextView extends View {

    private Rect rectImg;
    private Bitmap bitmap;
    private Rect rectClose;
    private Bitmap mCloseBitmap;
    /**
     * Taken from the width of bitmap in initView; onDraw uses it as the left offset and as the
     * margin on both sides of the wrap width.
     */
    private int closeWidth;
    private int closeHeight;
    private Paint paint;
    private TextPaint paintText;
    private Rect mContentRect;
    private StaticLayout myStaticLayout;
    /**
     * Holds the full display width in pixels, not the measured width of this view.
     */
    private int viewWidth;
    private String text;
    /**
     * 20 sp turned into pixels through the display density.
     */
    final int TEXT_SIZE = ConvertUtils.sp2px(20);
    private boolean textBlod = false;
    private boolean textItalic = false;
    private boolean underLine = false;
    private boolean leftJustifying = true;
    /**
     * At least one of the three flags stays true: each setter that clears one sets another. onDraw
     * checks left first, so left wins whenever it is set alongside another flag.
     */
    private boolean centerJustifying,rightJustifying;

    public AutoTextView(Context context) {
        super(context);
        initView();
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        text = new String();
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        rectImg = new Rect();
        rectClose = new Rect();
        mContentRect = new Rect();
        // Both icons are decoded here, but only the size of this first one feeds the text offset.
        bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_tuwendayin_suofang);
        mCloseBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_tuwendayin_chacha);
        closeWidth = bitmap.getWidth();
        closeHeight = bitmap.getHeight();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paintText = new TextPaint();

        paint.setColor(Color.RED);//设置颜色
        paint.setStrokeWidth(1);//设置线的宽度
        paint.setStyle(Paint.Style.STROKE);//设置描边

        paintText.setColor(Color.BLACK);
        paintText.setStrokeWidth(2);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(TEXT_SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // TextUtils.isEmpty is true for null as well as "", so passing null to setDisplayText
        // draws nothing.
        if (!TextUtils.isEmpty(text)) {
            canvas.save();
            // Moves the origin so the layout starts at (closeWidth, closeHeight); save/restore
            // keeps the shift from leaking into later drawing.
            canvas.translate(closeWidth,closeHeight);
            Layout.Alignment alignment = null;
            if (leftJustifying){
                alignment = Layout.Alignment.ALIGN_NORMAL;
            }else if (centerJustifying){
                alignment = Layout.Alignment.ALIGN_CENTER;
            }else if (rightJustifying){
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
            // Wrap width is the screen width minus closeWidth on each side. With a 1080 px screen
            // and closeWidth 48, lines wrap at 1080 - 96 = 984 px. Line spacing is multiplied by 1
            // with 0 added, and no extra font padding.
            myStaticLayout = new StaticLayout(text, paintText, viewWidth - closeWidth * 2,
                    alignment, 1, 0, false);
            myStaticLayout.draw(canvas);
            canvas.restore();
        }
    }

    public void setTextColor(int color) {
        paintText.setColor(color);
        invalidate();
    }

    /**
     * The size is in pixels, not sp, unlike the default TEXT_SIZE.
     */
    public void setTextSize(int size) {
        paintText.setTextSize(size);
        invalidate();
    }

    public void setTextBlod(boolean blod) {
        this.textBlod = blod;
        paintText.setFakeBoldText(blod);
        invalidate();
    }

    public boolean isTextBlod() {
        return textBlod;
    }

    public void setTextItalic(boolean italice) {
        this.textItalic = italice;
        if (italice) {
            // A skew of -0.25 slants glyphs to the right, giving a synthetic italic; 0 restores
            // upright text.
            paintText.setTextSkewX(-0.25f);
        } else {
            paintText.setTextSkewX(0);
        }
        invalidate();
    }

    public boolean isTextItalic(){
        return textItalic;
    }

    public void setUnderline(boolean isUnderLine) {
        this.underLine = isUnderLine;
        paintText.setUnderlineText(isUnderLine);
        invalidate();
    }

    public boolean isUnderLine(){
        return underLine;
    }

    public boolean isLeftJustifying() {
        return leftJustifying;
    }

    public boolean isCenterJustifying() {
        return centerJustifying;
    }

    public boolean isRightJustifying() {
        return rightJustifying;
    }

    public void setLeftJustifying() {
        this.leftJustifying = true;
        this.centerJustifying = false;
        this.rightJustifying = false;
        invalidate();
    }

    public void setCenterJustifying(boolean centerJustifying) {
        if (centerJustifying) {
            this.centerJustifying = centerJustifying;
            this.leftJustifying = false;
            this.rightJustifying = false;
        }else {
            // Passing false only sets left to true and leaves center as it was. Because left is
            // checked first, the text is still drawn left-aligned.
            leftJustifying = true;
        }

        invalidate();
    }

    public void setRightJustifying(boolean rightJustifying) {
        if (rightJustifying) {
            this.rightJustifying = rightJustifying;
            this.centerJustifying = false;
            this.leftJustifying = false;
        }else {
            leftJustifying = true;
        }
        invalidate();
    }

    public void setDisplayText(String text) {
        this.text = text;
        invalidate();
    }
}
