/*
 * Holds a single nullable type code and is Serializable.
 */
package com.Beans;

import java.io.Serializable;

public class HtmlBean implements Serializable {
    /**
     * type is a boxed Integer, so unboxing a null type into an int throws NullPointerException.
     */
    private Integer type;

    public Integer getType() {
        return type;
    }
}
