/*
 * Holds printable images for a category pair; each DataBean carries an id, an image address, a
 * favourite marker kept as a string, a print count and a Bitmap.
 */
package com.Beans;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Parses the answer of AppUrl.getPicByCat1AndCat2.
 */
public class PrintSourceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String imageUrl;
        private String isFavorites;
        private int printNum;
        /**
         * transient keeps the Bitmap out of JSON parsing and Java serialization, so it is null
         * after parsing until setBitmap stores a loaded image.
         */
        private transient Bitmap bitmap;

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIsFavorites() {
            return isFavorites;
        }

        public void setIsFavorites(String isFavorites) {
            this.isFavorites = isFavorites;
        }

        public int getPrintNum() {
            return printNum;
        }

        public void setPrintNum(int printNum) {
            this.printNum = printNum;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
