/*
 * Holds one item to print: its bitmap and a gray version, print type and type codes, a tag, a
 * title, and flags for text, showing, text use and cropping; these are plain fields with no logic
 * between them.
 */
package com.Beans;

import android.graphics.Bitmap;

public class PrintBean {
    private Bitmap bitmap;
    private Bitmap grayBitmap;
    private int printType;
    private int type;
    private String tag;
    private String title;
    private boolean istext;
    private boolean show;
    private boolean canText;
    private boolean crop;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Stores the Bitmap reference itself, not a copy, so recycling that bitmap elsewhere also
     * affects what this bean returns.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getGrayBitmap() {
        return grayBitmap;
    }

    /**
     * The gray bitmap is stored separately; setting bitmap does not update it.
     */
    public void setGrayBitmap(Bitmap grayBitmap) {
        this.grayBitmap = grayBitmap;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIstext() {
        return istext;
    }

    public void setIstext(boolean istext) {
        this.istext = istext;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setCanText(boolean canText) {
        this.canText = canText;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
