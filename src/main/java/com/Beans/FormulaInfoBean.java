/*
 * Holds formula entries, each with an id, a kTitle, a kImg image address and a favourite flag.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answers of AppUrl.getFormulaInfo and AppUrl.searchFormulaInfoByWord.
 */
public class FormulaInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * kTitle and kImg are read through getKTitle and getKImg.
         */
        private String kTitle;
        private String kImg;
        /**
         * isFavorites is the only settable field, and it stays false when it is not filled.
         */
        private boolean isFavorites;

        public String getId() {
            return id;
        }

        public String getKTitle() {
            return kTitle;
        }

        public String getKImg() {
            return kImg;
        }

        public boolean isFavorites() {
            return isFavorites;
        }

        public void setFavorites(boolean favorites) {
            isFavorites = favorites;
        }
    }
}
