/*
 * Holds the banner list; each DataBean carries an id, title, content and image as strings with
 * getters only, so this class offers no way to change a parsed banner.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answers of AppUrl.getChineseBannerInfos and AppUrl.getEnglishBannerInfos.
 */
public class ChineseBannerInfosBean {
    /**
     * Null when the answer has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
