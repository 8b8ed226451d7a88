/*
 * Holds content entries; each DataBean carries an id, a type and a cat, an html string, an image
 * address and an mp3 address, all strings with getters only.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answer of AppUrl.getQiPaoContent.
 */
public class QIPaoContentBean {
    /**
     * Null when the answer has no data list, so check it before use.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String cat;
        private String html;
        private String imgUrl;
        private String mp3Url;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCat() {
            return cat;
        }

        public String getHtml() {
            return html;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMp3Url() {
            return mp3Url;
        }
    }
}
