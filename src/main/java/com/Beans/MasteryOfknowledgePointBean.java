/*
 * Holds knowledge points, each with a mastery value, both as strings; the outer and inner classes
 * are Serializable, so the whole answer can be serialized.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Parses the answer of AppUrl.masteryOfknowledgePoint.
 */
public class MasteryOfknowledgePointBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String knowledge;
        private String mastery;

        public String getKnowledge() {
            return knowledge;
        }

        public String getMastery() {
            return mastery;
        }
    }
}
