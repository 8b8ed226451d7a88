/*
 * Holds the category tree in two levels: each DataBean names a cat1 and lists its cat2 entries;
 * both classes are Serializable.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Parses the answer of AppUrl.getCatType.
 */
public class PrintSourceCatBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cat1;
        /**
         * cat2List has no initializer, so it is null when the answer leaves it out.
         */
        private List<Cat2ListBean> cat2List;

        public String getCat1() {
            return cat1;
        }

        public List<Cat2ListBean> getCat2List() {
            return cat2List;
        }

        public static class Cat2ListBean implements Serializable {
            private String cat2;

            public String getCat2() {
                return cat2;
            }
        }
    }
}
