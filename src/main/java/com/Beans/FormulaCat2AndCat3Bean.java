/*
 * Maps a two-level category list in which the outer bean holds entries that each name a cat2 and
 * list its cat3 children. Only the two nested classes are Serializable, so an entry or a child can
 * be passed on alone but the outer wrapper cannot.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

public class FormulaCat2AndCat3Bean {

    /**
     * Null until setData is called, so readers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * cat2 : 小学公式2018
         * cat3List : [{"cat3":"小学数学"},{"cat3":"高中数学"},{"cat3":"初中数学"},{"cat3":"高中物理"},{"cat3":"初中物理"},{"cat3":"小学科学"},{"cat3":"高中化学"},{"cat3":"初中化学"},{"cat3":"小升初数学"},{"cat3":"初升高物理"},{"cat3":"初升高数学"},{"cat3":"初升高化学"}]
         */

        private String cat2;
        /**
         * The child list of each entry is null until setCat3List is called; the sample above shows
         * one entry carrying twelve children.
         */
        private List<Cat3ListBean> cat3List;

        public String getCat2() {
            return cat2;
        }

        public void setCat2(String cat2) {
            this.cat2 = cat2;
        }

        public List<Cat3ListBean> getCat3List() {
            return cat3List;
        }

        public void setCat3List(List<Cat3ListBean> cat3List) {
            this.cat3List = cat3List;
        }

        public static class Cat3ListBean implements Serializable {
            /**
             * cat3 : 小学数学
             */

            private String cat3;

            public String getCat3() {
                return cat3;
            }

            public void setCat3(String cat3) {
                this.cat3 = cat3;
            }
        }
    }
}
