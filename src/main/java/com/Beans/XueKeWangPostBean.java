/*
 * Holds an image string and a similarNum count, which defaults to 5 if never set; nothing bounds
 * the count.
 */
package com.Beans;

public class XueKeWangPostBean {
    private String image = "";
    private int similarNum = 5;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSimilarNum() {
        return similarNum;
    }

    public void setSimilarNum(int similarNum) {
        this.similarNum = similarNum;
    }
}
