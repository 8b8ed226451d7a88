/*
 * Holds a type string and whether it is selected; both are read-only here.
 */
package com.Beans;

public class EnglishPhrasesPopuBean {
    private String type;
    private boolean select;

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }
}
