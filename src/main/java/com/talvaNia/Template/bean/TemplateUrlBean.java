/*
 * Pairs a template's drawable resource id, url, with its pos. Both are fixed at construction.
 */
package com.talvaNia.Template.bean;

public class TemplateUrlBean {
    private int url;
    private int pos;

    public TemplateUrlBean(int url, int pos) {
        this.url = url;
        this.pos = pos;
    }

    public int getUrl() {
        return url;
    }

    public int getPos() {
        return pos;
    }
}
