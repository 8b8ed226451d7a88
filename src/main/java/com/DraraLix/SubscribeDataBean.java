/*
 * Holds a list of items parsed by Gson, each with a cat2 string and an image URL, plus a bitmap
 * that the app fills in later.
 */
package com.DraraLix;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Parses the answers of AppUrl.getDingYueCatType and AppUrl.getDingYuePicByCat1A.
 */
public class SubscribeDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cat2;
        private String ossUrl;
        /**
         * This field is transient, so Gson neither reads nor writes it, and it stays null until
         * setBitmap is called.
         */
        private transient Bitmap bitmap;

        public String getCat2() {
            return cat2;
        }

        public String getOssUrl() {
            return ossUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
