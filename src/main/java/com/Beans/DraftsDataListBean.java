/*
 * Holds a draft as a background value plus an ordered list of elements, each carrying either text
 * styling or an image's transform and corner coordinates. The outer bean and the nested element
 * class both implement Serializable, and the list is an ArrayList, so a whole draft can be written
 * out and read back in one step. Nothing here computes or cross-checks fields. Callers fill each
 * element through its setters and read it back through getters, and keeping type, alignment and
 * geometry consistent is up to them.
 */
package com.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class DraftsDataListBean implements Serializable{
    /**
     * Background value as a plain int; it is 0 until setBgResource is called, and this class never
     * interprets it.
     */
    private int bgResource = 0;
    public int getBgResource() {
        return bgResource;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    /**
     * Public with no initializer, so it is null until assigned; getList hands back this same list
     * object, so edits made through it change the bean.
     */
    public ArrayList<DraftsData> list;

    public ArrayList<DraftsData> getList() {
        return list;
    }

    public void setList(ArrayList<DraftsData> list) {
        this.list = list;
    }

    /**
     * One element of the draft. Its defaults are neutral: empty text, zero bounds and transforms,
     * left alignment on, and center and right off, so a fresh element is left-aligned with zero
     * size at the origin.
     */
    public static class DraftsData implements Serializable {
        private String text = "";
        /**
         * Integer bounds, all 0 by default. Nothing enforces left <= right or top <= bottom, so a
         * width taken as right - left is negative if the bounds are set out of order.
         */
        private int top = 0;
        private int left = 0;
        private int right = 0;
        private int bottom = 0;
        /**
         * It has no initializer, so it is 0 until setType is called; this class never reads it to
         * decide which of the text or image fields apply.
         */
        private int type;
        private boolean textBlod = false;
        private boolean textItalic = false;
        private boolean underLine = false;
        /**
         * The three alignment flags are independent, and setting one does not clear the others. A
         * caller switching from left to center must also set left to false to keep exactly one of
         * them true.
         */
        private boolean leftJustifying = true;
        private boolean centerJustifying = false;
        private boolean rightJustifying = false;

        /**
         * Defaults to 0f, not 1f, so a stored 0 can mean setScale was never called; used directly
         * as a multiplier, it gives zero size.
         */
        private float scale = 0f;// 图片缩放倍数
        /**
         * The translation offsets default to 0, so an element whose offsets were never set is not
         * moved.
         */
        private float translate_x = 0f;// 图片要移动的x距离
        private float translate_y = 0f;// 图片要移动的y距离
        /**
         * Rotation in degrees, 0 by default. No range is enforced, so values such as 450 or -90
         * are stored as given.
         */
        private float mDegreesRotate = 0;// 旋转角度
        /**
         * The default-size flag starts false, and nothing here resets it when scale changes.
         */
        private boolean defSize = false;// 默认尺寸

        /**
         * Each corner is two separate float fields, so updating a corner means setting both its _x
         * and its _y. The corners are stored as given and are not recomputed from scale, translate
         * or rotation.
         */
        private float mContentDstLeftTopPoint_x = 0f;//图片左上坐标
        private float mContentDstLeftTopPoint_y = 0f;
        private float mContentDstRightTopPoint_x = 0f;// 图片右上坐标
        private float mContentDstRightTopPoint_y = 0f;
        private float mContentDstLeftBottomPoint_x = 0f;// 图片左下坐标
        private float mContentDstLeftBottomPoint_y = 0f;
        private float mContentDstRigintBottomPoint_x = 0f;// 图片右下坐标
        private float mContentDstRigintBottomPoint_y = 0f;

        /**
         * It has no initializer, so it is 0 until setTextSize is called, and a 0 can mean it was
         * never set.
         */
        private int textSize;

        public boolean isDefSize() {
            return defSize;
        }

        public void setDefSize(boolean defSize) {
            this.defSize = defSize;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public boolean isTextBlod() {
            return textBlod;
        }

        public void setTextBlod(boolean textBlod) {
            this.textBlod = textBlod;
        }

        public boolean isTextItalic() {
            return textItalic;
        }

        public void setTextItalic(boolean textItalic) {
            this.textItalic = textItalic;
        }

        public boolean isUnderLine() {
            return underLine;
        }

        public void setUnderLine(boolean underLine) {
            this.underLine = underLine;
        }

        public boolean isLeftJustifying() {
            return leftJustifying;
        }

        public void setLeftJustifying(boolean leftJustifying) {
            this.leftJustifying = leftJustifying;
        }

        public boolean isCenterJustifying() {
            return centerJustifying;
        }

        public void setCenterJustifying(boolean centerJustifying) {
            this.centerJustifying = centerJustifying;
        }

        public boolean isRightJustifying() {
            return rightJustifying;
        }

        public void setRightJustifying(boolean rightJustifying) {
            this.rightJustifying = rightJustifying;
        }

        public float getmContentDstLeftTopPoint_x() {
            return mContentDstLeftTopPoint_x;
        }

        public void setmContentDstLeftTopPoint_x(float mContentDstLeftTopPoint_x) {
            this.mContentDstLeftTopPoint_x = mContentDstLeftTopPoint_x;
        }

        public float getmContentDstLeftTopPoint_y() {
            return mContentDstLeftTopPoint_y;
        }

        public void setmContentDstLeftTopPoint_y(float mContentDstLeftTopPoint_y) {
            this.mContentDstLeftTopPoint_y = mContentDstLeftTopPoint_y;
        }

        public float getmContentDstRightTopPoint_x() {
            return mContentDstRightTopPoint_x;
        }

        public void setmContentDstRightTopPoint_x(float mContentDstRightTopPoint_x) {
            this.mContentDstRightTopPoint_x = mContentDstRightTopPoint_x;
        }

        public float getmContentDstRightTopPoint_y() {
            return mContentDstRightTopPoint_y;
        }

        public void setmContentDstRightTopPoint_y(float mContentDstRightTopPoint_y) {
            this.mContentDstRightTopPoint_y = mContentDstRightTopPoint_y;
        }

        public float getmContentDstLeftBottomPoint_x() {
            return mContentDstLeftBottomPoint_x;
        }

        public void setmContentDstLeftBottomPoint_x(float mContentDstLeftBottomPoint_x) {
            this.mContentDstLeftBottomPoint_x = mContentDstLeftBottomPoint_x;
        }

        public float getmContentDstLeftBottomPoint_y() {
            return mContentDstLeftBottomPoint_y;
        }

        public void setmContentDstLeftBottomPoint_y(float mContentDstLeftBottomPoint_y) {
            this.mContentDstLeftBottomPoint_y = mContentDstLeftBottomPoint_y;
        }

        public float getmContentDstRigintBottomPoint_x() {
            return mContentDstRigintBottomPoint_x;
        }

        public void setmContentDstRigintBottomPoint_x(float mContentDstRigintBottomPoint_x) {
            this.mContentDstRigintBottomPoint_x = mContentDstRigintBottomPoint_x;
        }

        public float getmContentDstRigintBottomPoint_y() {
            return mContentDstRigintBottomPoint_y;
        }

        public void setmContentDstRigintBottomPoint_y(float mContentDstRigintBottomPoint_y) {
            this.mContentDstRigintBottomPoint_y = mContentDstRigintBottomPoint_y;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public float getTranslate_x() {
            return translate_x;
        }

        public void setTranslate_x(float translate_x) {
            this.translate_x = translate_x;
        }

        public float getTranslate_y() {
            return translate_y;
        }

        public void setTranslate_y(float translate_y) {
            this.translate_y = translate_y;
        }

        public float getmDegreesRotate() {
            return mDegreesRotate;
        }

        public void setmDegreesRotate(float mDegreesRotate) {
            this.mDegreesRotate = mDegreesRotate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }
}
