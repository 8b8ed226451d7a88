/*
 * Nested holders for a per-question summary: the outer list gathers one knowledgeBean per
 * question, and each carries the question number, the difficulty name, the right flag as a string
 * and its own list of knowledge entries.
 */
package com.dorbeVia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer summary that DorbeViaActivity turns into JSON for the tiJson field of AppUrl.masteryOfknowledgePoint.
 */
public class KnowledgeBeanList {
    /**
     * Created empty and exposed without a setter, so entries are added through getList() and an
     * untouched summary holds an empty list, not null.
     */
    private List<knowledgeBean> list = new ArrayList<>();

    public List<knowledgeBean> getList() {
        return list;
    }

    public static class knowledgeBean {
        private String tiNo;
        private String diffname;
        private String right;
        /**
         * Same pattern one level down: knowledge entries are appended through getKnowledgeLists().
         */
        private List<KnowledgeList> knowledgeLists = new ArrayList<>();

        public String getTiNo() {
            return tiNo;
        }

        public void setTiNo(String tiNo) {
            this.tiNo = tiNo;
        }

        public void setDiffname(String diffname) {
            this.diffname = diffname;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public List<KnowledgeList> getKnowledgeLists() {
            return knowledgeLists;
        }

        public static class KnowledgeList {
            private String knowledge;

            public String getKnowledge() {
                return knowledge;
            }

            public void setKnowledge(String knowledge) {
                this.knowledge = knowledge;
            }
        }
    }
}
