/*
 * Carries the labels and defaults for tagging an error record: a heading and default text for
 * where the error came from, a heading and default text for why it happened, and a mastery
 * heading. All five fields are plain strings with no initializer, so any field that is never set
 * stays null.
 */
package com.Beans;

public class GetTagTitleBean {


    /**
     * sourcesOfErrors : 错误来源
     * defaultSources : 抄错了题目/计算错了
     * true/false
     * reasonsForErrors : 错误原因
     * defaultReasons : 看错了题干要求/需要重点强调
     * mastery : 掌握程度
     * true/false
     */

    private String sourcesOfErrors;
    /**
     * Per the sample above, one default string can hold two options joined by a slash, and nothing
     * here splits it.
     */
    private String defaultSources;
    private String reasonsForErrors;
    private String defaultReasons;
    private String mastery;

    public String getDefaultReasons() {
        return defaultReasons;
    }

    public void setDefaultReasons(String defaultReasons) {
        this.defaultReasons = defaultReasons;
    }

    public String getDefaultSources() {
        return defaultSources;
    }

    public void setDefaultSources(String defaultSources) {
        this.defaultSources = defaultSources;
    }

    public String getMastery() {
        return mastery;
    }

    public void setMastery(String mastery) {
        this.mastery = mastery;
    }

    public String getReasonsForErrors() {
        return reasonsForErrors;
    }

    public void setReasonsForErrors(String reasonsForErrors) {
        this.reasonsForErrors = reasonsForErrors;
    }

    public String getSourcesOfErrors() {
        return sourcesOfErrors;
    }

    public void setSourcesOfErrors(String sourcesOfErrors) {
        this.sourcesOfErrors = sourcesOfErrors;
    }
}
