/*
 * Maps a list of knowledge entries, each with grade, grade detail, subject and title strings.
 * DataBean is declared without static, so creating one needs an enclosing KnowledgeJsonBean
 * instance, and each entry keeps a reference to that instance.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

public class KnowledgeJsonBean {

    /**
     * grade :
     * gradeDetial :
     * Subject : 1,2
     * Title : 字的结构
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean implements Serializable{
        private String grade;
        private String gradeDetial;
        /**
         * Per the sample above, one string can hold several subjects separated by commas, such as
         * 1,2, and nothing here splits it.
         */
        private String Subject;
        private String Title;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getGradeDetial() {
            return gradeDetial;
        }

        public void setGradeDetial(String gradeDetial) {
            this.gradeDetial = gradeDetial;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
