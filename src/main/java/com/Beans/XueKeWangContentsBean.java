/*
 * Holds one searched question: ids, course, question type and difficulty names, text, answer and
 * analysis, plus its options, sub-questions and related knowledge points. Sub-questions reuse
 * OptionBean for their own choices. The class and all three nested types are Serializable, so a
 * question and its nested lists can be serialized as one object. Only content and JUYIFANSANCode
 * have setters, so these two are the values that can be replaced after parsing.
 */
package com.Beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XueKeWangContentsBean implements Serializable {
    private String questionId = "";
    private String courseId;
    private String courseName;
    private String quesTypeName;
    private String diffName;
    private String content;
    private String answer;
    private String analysis;
    /**
     * The three lists start out empty rather than null. A question whose lists were never assigned
     * still gives callers a list they can iterate without a null check.
     */
    private List<OptionBean> option = new ArrayList<>();
    private List<subData> subQuestions = new ArrayList<>();
    private List<RelationKnowledgePointsBean> relationKnowledgePoints = new ArrayList<>();
    private String JUYIFANSANCode;

    public String getQuestionId() {
        return questionId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getQuesTypeName() {
        return quesTypeName;
    }

    public String getDiffName() {
        return diffName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public List<subData> getSubQuestions() {
        return subQuestions;
    }

    public List<RelationKnowledgePointsBean> getRelationKnowledgePoints() {
        return relationKnowledgePoints;
    }

    public String getJUYIFANSANCode() {
        return JUYIFANSANCode;
    }

    public void setJUYIFANSANCode(String JUYIFANSANCode) {
        this.JUYIFANSANCode = JUYIFANSANCode;
    }

    /**
     * One choice, as a name and value pair. It is used both for the question's own options and for
     * each sub-question's options.
     */
    public static class OptionBean implements Serializable {
        private String optionName;
        private String optionValue;

        public String getOptionName() {
            return optionName;
        }

        public String getOptionValue() {
            return optionValue;
        }
    }

    /**
     * A sub-question with its own number, text, answer, analysis and options. Like the parent, its
     * option list starts out empty rather than null.
     */
    public static class subData implements Serializable {
        private String number;
        private String content;
        private String answer;
        private String analysis;
        private List<OptionBean> option = new ArrayList<>();

        public String getNumber() {
            return number;
        }

        public String getContent() {
            return content;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public List<OptionBean> getOption() {
            return option;
        }
    }

    public static class RelationKnowledgePointsBean implements Serializable {
        private String knowledgeName;

        public String getKnowledgeName() {
            return knowledgeName;
        }
    }
}
