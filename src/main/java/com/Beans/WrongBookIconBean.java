/*
 * Holds the default wrong-question books; each entry carries only its title.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answer of AppUrl.GetDefaultWrongBookList.
 */
public class WrongBookIconBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String wrongTitle;

        public String getWrongTitle() {
            return wrongTitle;
        }
    }
}
