/*
 * Holds a question's knowledge text, subject and grade as read-only strings at the top level, with
 * no data wrapper.
 */
package com.Beans;

/**
 * Parses the answer of AppUrl.aiGetQuestionBytiNo.
 */
public class QuestionByTiNoBean {
    private String knowledegStr;
    private String subject;
    private String grade;

    public String getKnowledegStr() {
        return knowledegStr;
    }

    public String getSubject() {
        return subject;
    }

    public String getGrade() {
        return grade;
    }
}
