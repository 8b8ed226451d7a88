/*
 * Holds a two-level category tree. Each data entry pairs one top-level category (cat1, with its
 * name) with its list of second-level categories (cat2s). The entry types here are Serializable;
 * the elements of cat2s are a separate type.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Parses the answers of AppUrl.getTelneVoTree and AppUrl.getEnglishCat1AndCat2Tree.
 */
public class TelneVoTreeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Cat1Bean cat1;
        /**
         * Only read in this class: unlike cat1, it has no setter.
         */
        private List<ChineseReTreeCat2Bean> cat2s;

        public Cat1Bean getCat1() {
            return cat1;
        }

        public void setCat1(Cat1Bean cat1) {
            this.cat1 = cat1;
        }

        public List<ChineseReTreeCat2Bean> getCat2s() {
            return cat2s;
        }

        public static class Cat1Bean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
