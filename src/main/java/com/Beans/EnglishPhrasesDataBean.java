/*
 * Only the nested DataBean holds data: a phrase entry's title and content, read through getters.
 */
package com.Beans;

public class EnglishPhrasesDataBean {

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
