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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.Utils.EventBusUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.frogtosea.iprint.R;

/**
 * A movable text of the picture-and-text and label editors. The view fills its parent and draws
 * the text in a box (getOriLeft/Top/Right/Bottom, in the view's pixels) whose width follows the
 * text up to the free width (setParentViewSize, else the view's width) and whose height fits the
 * wrapped lines; the view's padding is the box's inner margin. While shown, the box has a frame, a
 * delete handle at its top-left corner and a width handle at its bottom-right corner. Dragging the
 * box moves it; a tap on it asks the listener to edit the text. Touches outside the box pass on to
 * the views below. Like the other editor items it posts the "onTouch" messages ("move" while
 * touched, "up" after) and, when let go, "LastY" with the box's bottom.
 */
public class AutoScaleAndFitTextView extends View {

    private static final int NONE = 0, DRAG = 1, WIDTH = 2, REMOVE = 3;

    private final Rect mBox = new Rect();
    private final TextPaint paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFrame = new Paint();
    private final Bitmap mCloseBitmap;
    private final Bitmap mScaleBitmap;
    private final int mTouchSlop;
    private StaticLayout myStaticLayout;
    private String text = "";
    private int textSize = ConvertUtils.sp2px(24);
    private boolean textBlod = false;
    private boolean textItalic = false;
    private boolean underLine = false;
    private boolean leftJustifying = true;
    private boolean centerJustifying, rightJustifying;
    /** The box keeps the width it was given (a restored draft, or the width handle was dragged). */
    private boolean drafts;
    private boolean showing = true;
    private int parentWidth, parentHeight;
    private onTextClickListener mListener;
    private int mode = NONE;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public interface onTextClickListener {
        void onRemove();

        void onClick(String text);

        void onShowView(String text);
    }

    public AutoScaleAndFitTextView(Context context) {
        super(context);
        mCloseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_tuwendayin_chacha);
        mScaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_tuwendayin_suofang);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintText.setColor(Color.BLACK);
        paintText.setTextSize(textSize);
        paintFrame.setColor(Color.RED);
        paintFrame.setStyle(Paint.Style.STROKE);
        paintFrame.setStrokeWidth(2);
        int half = mCloseBitmap.getWidth() / 2;
        mBox.set(half, half, half, half);
        fit();
    }

    public void setOnTextChangeListener(onTextClickListener listener) {
        mListener = listener;
    }

    /** The free room for the box: its right edge stays within width, its bottom within height. */
    public void setParentViewSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
        fit();
    }

    public void setDrafts(boolean drafts) {
        this.drafts = drafts;
    }

    /** Restores a box and text style saved by a draft. */
    public void setLayout(int left, int top, int right, int bottom, int textSize, boolean textBlod, boolean textItalic,
                          boolean underLine, boolean leftJustifying, boolean centerJustifying, boolean rightJustifying) {
        mBox.set(left, top, right, bottom);
        this.textSize = textSize;
        this.textBlod = textBlod;
        this.textItalic = textItalic;
        this.underLine = underLine;
        this.leftJustifying = leftJustifying;
        this.centerJustifying = centerJustifying;
        this.rightJustifying = rightJustifying;
        fit();
    }

    public void setDisplayText(String text) {
        this.text = text;
        fit();
    }

    public String getText() {
        return text;
    }

    /** Size in pixels. */
    public void setTextSize(int size) {
        textSize = size;
        fit();
    }

    public int getTEXT_SIZE() {
        return textSize;
    }

    public void setTextBlod(boolean blod) {
        textBlod = blod;
        fit();
    }

    public boolean isTextBlod() {
        return textBlod;
    }

    public void setTextItalic(boolean italic) {
        textItalic = italic;
        fit();
    }

    public boolean isTextItalic() {
        return textItalic;
    }

    public void setUnderline(boolean isUnderLine) {
        underLine = isUnderLine;
        fit();
    }

    public boolean isUnderLine() {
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
        leftJustifying = true;
        centerJustifying = false;
        rightJustifying = false;
        fit();
    }

    /** False only turns left alignment back on, which wins over the others. */
    public void setCenterJustifying(boolean centerJustifying) {
        if (centerJustifying) {
            this.centerJustifying = true;
            leftJustifying = false;
            rightJustifying = false;
        } else {
            leftJustifying = true;
        }
        fit();
    }

    /** False only turns left alignment back on, which wins over the others. */
    public void setRightJustifying(boolean rightJustifying) {
        if (rightJustifying) {
            this.rightJustifying = true;
            leftJustifying = false;
            centerJustifying = false;
        } else {
            leftJustifying = true;
        }
        fit();
    }

    public int getOriLeft() {
        return mBox.left;
    }

    public int getOriTop() {
        return mBox.top;
    }

    public int getOriRight() {
        return mBox.right;
    }

    public int getOriBottom() {
        return mBox.bottom;
    }

    /** Shows the frame and handles. */
    public void showView() {
        showing = true;
        invalidate();
    }

    /** Hides the frame and handles, leaving only the text (as printed). */
    public void dissMissView() {
        showing = false;
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (myStaticLayout != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private int limitWidth() {
        if (parentWidth > 0) {
            return parentWidth;
        }
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int limitHeight() {
        int height = getHeight() > 0 ? getHeight() : Integer.MAX_VALUE;
        return parentHeight > 0 ? Math.min(parentHeight, height) : height;
    }

    /**
     * Applies the style to the paint, wraps the text to the box's inner width (the text's own width
     * unless the box keeps its width, never wider than the free room nor narrower than a handle)
     * and makes the box as tall as the lines.
     */
    private void fit() {
        paintText.setTextSize(textSize);
        paintText.setFakeBoldText(textBlod);
        paintText.setTextSkewX(textItalic ? -0.25f : 0);
        paintText.setUnderlineText(underLine);
        Layout.Alignment alignment = leftJustifying ? Layout.Alignment.ALIGN_NORMAL
                : centerJustifying ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE;
        int padH = getPaddingLeft() + getPaddingRight();
        int min = mCloseBitmap.getWidth();
        int inner = drafts ? mBox.width() - padH : (int) Math.ceil(Layout.getDesiredWidth(text, paintText) + textSize / 4f);
        inner = Math.max(min, Math.min(inner, limitWidth() - mBox.left - padH));
        myStaticLayout = new StaticLayout(text, paintText, inner, alignment, 1, 0, false);
        mBox.right = mBox.left + inner + padH;
        mBox.bottom = mBox.top + myStaticLayout.getHeight() + getPaddingTop() + getPaddingBottom();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(mBox.left + getPaddingLeft(), mBox.top + getPaddingTop());
        myStaticLayout.draw(canvas);
        canvas.restore();
        if (showing) {
            canvas.drawRect(mBox, paintFrame);
            canvas.drawBitmap(mCloseBitmap, mBox.left - mCloseBitmap.getWidth() / 2f, mBox.top - mCloseBitmap.getHeight() / 2f, null);
            canvas.drawBitmap(mScaleBitmap, mBox.right - mScaleBitmap.getWidth() / 2f, mBox.bottom - mScaleBitmap.getHeight() / 2f, null);
        }
    }

    private boolean onHandle(float x, float y, int handleX, int handleY) {
        return showing && Math.abs(x - handleX) <= mCloseBitmap.getWidth() / 2f && Math.abs(y - handleY) <= mCloseBitmap.getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onHandle(x, y, mBox.left, mBox.top)) {
                    mode = REMOVE;
                } else if (onHandle(x, y, mBox.right, mBox.bottom)) {
                    mode = WIDTH;
                } else if (mBox.contains((int) x, (int) y)) {
                    mode = DRAG;
                    showView();
                    if (mListener != null) {
                        mListener.onShowView(text);
                    }
                } else {
                    mode = NONE;
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                EventBusUtils.getInstance().post("onTouch", "move");
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > mTouchSlop) {
                    moved = true;
                }
                if (mode == DRAG) {
                    int dx = Math.max(-mBox.left, Math.min((int) (x - lastX), limitWidth() - mBox.right));
                    int dy = Math.max(-mBox.top, Math.min((int) (y - lastY), limitHeight() - mBox.bottom));
                    mBox.offset(dx, dy);
                    lastX += dx;
                    lastY += dy;
                    invalidate();
                } else if (mode == WIDTH) {
                    drafts = true;
                    mBox.right = (int) x;
                    fit();
                }
                EventBusUtils.getInstance().post("onTouch", "move");
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    if (mode == REMOVE && onHandle(x, y, mBox.left, mBox.top)) {
                        mListener.onRemove();
                    } else if (mode == DRAG && !moved) {
                        mListener.onClick(text);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                EventBusUtils.getInstance().post("onTouch", "up");
                EventBusUtils.getInstance().post("LastY", (Object) mBox.bottom);
                return true;
            default:
                return true;
        }
    }
}
