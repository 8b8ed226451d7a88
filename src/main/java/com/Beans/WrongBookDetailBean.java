/*
 * Maps a list of error records in the shape the sample above shows. Each DataBean holds an id,
 * image and analysis links, tags for knowledge point, mastery, importance, error reason and
 * source, a description, a timestamp, an operation code, HTML text and further string fields.
 * Every DataBean field is a String initialised to empty, so a getter returns null only after
 * something assigns null. The outer list has no initializer and stays null until setData is
 * called, and only DataBean is Serializable.
 */
package com.Beans;

import java.io.Serializable;
import java.util.List;

public class WrongBookDetailBean {

    /**
     * data : [{"wrongId":"xxx","html":"<html><body><img src=" ","wrongUrl":"http://xxx/xx.jpg","knowledgePoint":"知识点","mastery":"掌握程度","importance":"重要程度","reasonsForErrors":"错误原因","wrongDescription":"错误描述","timeStamp":"时间戳","sourcesOfErrors":"错误来源","operation":"0新增 1删除 2修改"}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * wrongId : xxx
         * wrongUrl : http://xxx/xx.jpg
         * knowledgePoint : 知识点
         * mastery : 掌握程度
         * importance : 重要程度
         * reasonsForErrors : 错误原因
         * wrongDescription : 错误描述
         * timeStamp : 时间戳
         * sourcesOfErrors":"错误来源"
         * operation":"0新增 1删除 2修改"
         */
        private String wrongTitle = "";
        private String wrongId = "";
        /**
         * wrongUrl and analysisUrl hold link strings for the question image and its analysis, and
         * both start empty rather than null.
         */
        private String wrongUrl = "";
        private String analysisUrl = "";
        private String knowledgePoint = "";
        private String grade = "";
        /**
         * Mastery, importance, reason and source are free text; nothing here checks them against
         * the defaults carried by GetTagTitleBean.
         */
        private String mastery = "";
        private String importance = "";//重要程度
        private String reasonsForErrors = "";
        private String sourcesOfErrors = "";
        private String wrongDescription = "";
        /**
         * The timestamp is kept as a string, so ordering or comparing records by time means
         * parsing it first.
         */
        private String timeStamp = "";
        private String kid = "";
        private String tiNo = "";
        /**
         * Operation code as text. Per the sample, 0 adds, 1 deletes and 2 modifies a record, so
         * comparisons must use the strings 0, 1 and 2, and the empty default matches none of them.
         */
        private String operation = "";
        /**
         * Per the sample, this holds markup containing an image tag, stored as given with no
         * escaping or checks here.
         */
        private String html = "";
        /**
         * isFinish and finishSize are strings as well, so the count in finishSize must be parsed
         * before any arithmetic.
         */
        private String isFinish = "";
        private String finishSize = "";
        /**
         * The three xkw fields start empty and are set and read independently; nothing ties them
         * to tiNo or juYiFanSanCode.
         */
        private String xkwTiMu = "";
        private String xkwJieXi = "";
        private String xkwDaAn = "";
        private String juYiFanSanCode = "";

        public String getWrongTitle() {
            return wrongTitle;
        }

        public void setWrongTitle(String wrongTitle) {
            this.wrongTitle = wrongTitle;
        }

        public String getJuYiFanSanCode() {
            return juYiFanSanCode;
        }

        public void setJuYiFanSanCode(String juYiFanSanCode) {
            this.juYiFanSanCode = juYiFanSanCode;
        }

        public String getXkwTiMu() {
            return xkwTiMu;
        }

        public void setXkwTiMu(String xkwTiMu) {
            this.xkwTiMu = xkwTiMu;
        }

        public String getXkwJieXi() {
            return xkwJieXi;
        }

        public void setXkwJieXi(String xkwJieXi) {
            this.xkwJieXi = xkwJieXi;
        }

        public String getXkwDaAn() {
            return xkwDaAn;
        }

        public void setXkwDaAn(String xkwDaAn) {
            this.xkwDaAn = xkwDaAn;
        }

        /**
         * The getter for tiNo sits apart from its setter further down, and both act on the same
         * field.
         */
        public String getTiNo() {
            return tiNo;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(String isFinish) {
            this.isFinish = isFinish;
        }

        public String getFinishSize() {
            return finishSize;
        }

        public void setFinishSize(String finishSize) {
            this.finishSize = finishSize;
        }

        public void setTiNo(String tiNo) {
            this.tiNo = tiNo;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getWrongDescription() {
            return wrongDescription;
        }

        public void setWrongDescription(String wrongDescription) {
            this.wrongDescription = wrongDescription;
        }

        public String getSourcesOfErrors() {
            return sourcesOfErrors;
        }

        public void setSourcesOfErrors(String sourcesOfErrors) {
            this.sourcesOfErrors = sourcesOfErrors;
        }

        public String getWrongId() {
            return wrongId;
        }

        public void setWrongId(String wrongId) {
            this.wrongId = wrongId;
        }

        public String getWrongUrl() {
            return wrongUrl;
        }

        public void setWrongUrl(String wrongUrl) {
            this.wrongUrl = wrongUrl;
        }

        public String getAnalysisUrl() {
            return analysisUrl;
        }

        public void setAnalysisUrl(String analysisUrl) {
            this.analysisUrl = analysisUrl;
        }

        public String getKnowledgePoint() {
            return knowledgePoint;
        }

        public void setKnowledgePoint(String knowledgePoint) {
            this.knowledgePoint = knowledgePoint;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getMastery() {
            return mastery;
        }

        public void setMastery(String mastery) {
            this.mastery = mastery;
        }

        public String getImportance() {
            return importance;
        }

        public void setImportance(String importance) {
            this.importance = importance;
        }

        public String getReasonsForErrors() {
            return reasonsForErrors;
        }

        public void setReasonsForErrors(String reasonsForErrors) {
            this.reasonsForErrors = reasonsForErrors;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
