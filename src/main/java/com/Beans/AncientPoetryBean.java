/*
 * Holds the list of poems; each DataBean carries a title, a dynasty, the poet's name and the
 * poem's text, all as read-only strings.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answer of AppUrl.getPoetriesById.
 */
public class AncientPoetryBean {
    /**
     * data has no initializer, so it is null when the answer has no list; check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String poetryTitle;
        private String dynasty;
        private String poetName;
        private String poetryContent;

        public String getPoetryTitle() {
            return poetryTitle;
        }

        public String getDynasty() {
            return dynasty;
        }

        public String getPoetName() {
            return poetName;
        }

        public String getPoetryContent() {
            return poetryContent;
        }
    }
}
