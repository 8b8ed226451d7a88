/*
 * Holds the list of wrong-question books. Each entry carries a title, a subject, a count of wrong
 * questions and a time stamp, all as strings. The wrapper and its entries are both Serializable,
 * so the whole list can be serialized as one object.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Parses the answer of AppUrl.GetWrongBookList.
 */
public class WrongBookBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String wrongTitle;
        private String subject;
        private String wrongNumber;
        private String timeStamp;

        public String getWrongTitle() {
            return wrongTitle;
        }

        public String getSubject() {
            return subject;
        }

        /**
         * subject is the only field here with a setter, so it is the one value that can be changed
         * after parsing.
         */
        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getWrongNumber() {
            return wrongNumber;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
