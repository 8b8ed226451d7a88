/*
 * Holds first-level formula categories; each Serializable DataBean carries a category name with
 * its grade and subject as strings.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Parses the answer of AppUrl.getFormulaCat1.
 */
public class FormulaCat1Bean {
    /**
     * Null when the answer has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cat;
        private String grade;
        private String subject;

        public String getCat() {
            return cat;
        }

        public String getGrade() {
            return grade;
        }

        public String getSubject() {
            return subject;
        }
    }
}
