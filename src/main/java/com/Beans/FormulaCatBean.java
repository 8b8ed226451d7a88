/*
 * Holds a list of category names for the second and third formula levels; each DataBean is
 * Serializable and holds one cat string.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Parses the answers of AppUrl.getFormulaCat2 and AppUrl.getFormulaCat3.
 */
public class FormulaCatBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cat;

        public String getCat() {
            return cat;
        }
    }
}
