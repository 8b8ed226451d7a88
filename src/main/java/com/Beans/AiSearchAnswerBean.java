/*
 * Holds one answer record as private string fields, each with a plain getter and setter and no
 * checks. Every field starts null, so each getter returns null until its setter runs.
 */
package com.Beans;

public class AiSearchAnswerBean {
    private String tiMuPicUrl;
    private String knowledgeTitle;
    private String subject;
    private String grade;
    private String xkwDaAn;

    private String xkwAnalysis;

    public String getXkwAnalysis() {
        return xkwAnalysis;
    }

    public void setXkwAnalysis(String xkwAnalysis) {
        this.xkwAnalysis = xkwAnalysis;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * result, xkwTiMu and message are declared after the accessors above them; where they sit in
     * the class does not change how they are read or written.
     */
    private String result;
    private String xkwTiMu;
    private String message;

    public String getXkwTiMu() {
        return xkwTiMu;
    }

    public void setXkwTiMu(String xkwTiMu) {
        this.xkwTiMu = xkwTiMu;
    }

    public String getXkwDaAn() {
        return xkwDaAn;
    }

    public void setXkwDaAn(String xkwDaAn) {
        this.xkwDaAn = xkwDaAn;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public String getTiMuPicUrl() {
        return tiMuPicUrl;
    }

    public void setTiMuPicUrl(String tiMuPicUrl) {
        this.tiMuPicUrl = tiMuPicUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
