/*
 * Holds one model entry: a modelName, a showName for display, and url, which is an int rather than
 * an address string; all three have getters and setters.
 */
package com.Beans;

public class CartoonishModelsBean {
    private int url;
    private String modelName;
    private String showName;

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
