/*
 * Holds the dictionary entries; each DataBean carries the idom text, where it comes from, a
 * description and an html string, all read-only.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answer of AppUrl.getChineseWord.
 */
public class ChineseDictionaryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String idom;
        private String comeFrom;
        private String description;
        /**
         * html holds markup as a plain string; nothing in this class renders or checks it.
         */
        private String html;

        public String getIdom() {
            return idom;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public String getDescription() {
            return description;
        }

        public String getHtml() {
            return html;
        }
    }
}
