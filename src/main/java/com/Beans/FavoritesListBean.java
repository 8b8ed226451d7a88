/*
 * Holds favourites grouped by type: each DataBean has a type, a num count and an idList of
 * entries, each entry with its own num; every level is Serializable.
 */
package com.Beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the answer of AppUrl.getMyFavoritesList.
 */
public class FavoritesListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private String num;
        /**
         * idList starts empty, so it is never null on a fresh DataBean.
         */
        private List<IdListBean> idList = new ArrayList<>();

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }

        /**
         * num is the only settable field and is kept as a String.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public List<IdListBean> getIdList() {
            return idList;
        }

        public static class IdListBean implements Serializable {
            private String num;

            public String getNum() {
                return num;
            }
        }
    }
}
