/*
 * Holds a position that is fixed at construction; no setter changes it.
 */
package com.Beans;

public class LabelResourceBean {
    private int pos;

    public LabelResourceBean(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
