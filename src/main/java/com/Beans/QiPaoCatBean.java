/*
 * Holds a list whose entries each carry only a type string; data is null when the answer lacks it.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answer of AppUrl.getQiPaoList.
 */
public class QiPaoCatBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
