package com.Beans;

import java.util.List;

/**
 * Parses the answer of AppUrl.searchArticlesById: the article, whose content is HTML.
 */
public class SearchArticlesByIdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
