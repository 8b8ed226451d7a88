/*
 * Holds one list of DataBean entries, each with ids, three category levels, a title, a short
 * description, an mp3 address, an image, a catOrArticle value and an article count.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answers of AppUrl.get{Chinese,English}{RecommendArticles,RecommendCats,Cat3s,Articles} and search{Chinese,English}ArticlesByWord.
 */
public class ChineseRecommendArticlesBean {
    private List<DataBean> data;

    /**
     * Null when the answer carries no data list.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every field, including id, catId and articleTotal, is a String, so numeric comparisons
         * need parsing first.
         */
        private String id;
        private String catId;
        private String cat1;
        private String cat2;
        private String cat3;
        private String title;
        private String shortDesc;
        /**
         * mp3Url and image are stored as given; nothing here checks that they are valid addresses.
         */
        private String mp3Url;
        private String image;
        private String catOrArticle;
        private String articleTotal;

        public String getId() {
            return id;
        }

        public String getCatId() {
            return catId;
        }

        public String getCat1() {
            return cat1;
        }

        public String getCat2() {
            return cat2;
        }

        public String getCat3() {
            return cat3;
        }

        public String getTitle() {
            return title;
        }

        /**
         * title and shortDesc are the only fields with setters; every other field keeps the value
         * it was parsed with.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public String getMp3Url() {
            return mp3Url;
        }

        public String getImage() {
            return image;
        }

        public String getCatOrArticle() {
            return catOrArticle;
        }

        public String getArticleTotal() {
            return articleTotal;
        }
    }
}
