/*
 * Holds a category's numeric id and its name; being Serializable, it can go through Java
 * serialization.
 */
package com.Beans;

import java.io.Serializable;

/**
 * One second-level category of TelneVoTreeBean.DataBean.cat2s.
 */
public class ChineseReTreeCat2Bean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
