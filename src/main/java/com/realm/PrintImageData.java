/*
 * A Realm holder of two strings, listed under PrintHistoryData.imageData. Both start null, and the
 * setters store any value they are given, null included.
 */
package com.realm;

import io.realm.RealmObject;

/**
 * 打印记录中的一张图片: its title and file path or URL.
 */
public class PrintImageData extends RealmObject {
    private String imgUrl;
    private String imgTitle;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }
}
