/*
 * Holds favourite items; each DataBean carries an id, a type, a title, content and an image
 * address, all strings with getters only.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answer of AppUrl.getMyFavoritesInfo.
 */
public class FavoritesInfosBean {
    /**
     * Stays null when the answer has no data list, so callers must check it before use.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String content;
        private String imageUrl;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
