/*
 * Realm model of one print record, with plain getters and setters and no checks. Each string
 * starts as null, and itemType and date start as 0 until set. A record owns its image and text
 * entries through the two Realm lists. Callers fill in the fields they need and leave the rest
 * unset, so readers must expect null in any string field.
 */
package com.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * 打印记录 (print history). type is Code.H_*, itemType is Code.H_IMAGE_TYPE or H_RESOURCE_type, date is
 * in milliseconds; the xkw_* fields keep a question bank item. The lists start empty, as a stored
 * record's lists are never null.
 */
public class PrintHistoryData extends RealmObject {
    private String title;
    private String content;
    private String type;
    /**
     * Stays 0 when no type is set, so a record saved without one reads back as 0.
     */
    private int itemType;
    private String activityType;
    private String userId;
    /**
     * Milliseconds, and 0 until set, so an unset record has the earliest possible date.
     */
    private long date;
    private String jyfsCode;
    private String mp3Url;
    private String xkwId;
    private String xkw_content;
    private String xkw_analysis;
    private String xkw_answer;
    private String xkw_knowledgePoints;
    private String xkw_wrongCause;
    /**
     * Set at construction so a new record can be added to right away with no null check.
     */
    private RealmList<PrintImageData> imageData = new RealmList<>();
    private RealmList<PrintTextData> textData = new RealmList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getJyfsCode() {
        return jyfsCode;
    }

    public void setJyfsCode(String jyfsCode) {
        this.jyfsCode = jyfsCode;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public String getXkwId() {
        return xkwId;
    }

    public void setXkwId(String xkwId) {
        this.xkwId = xkwId;
    }

    public String getXkw_content() {
        return xkw_content;
    }

    public void setXkw_content(String xkw_content) {
        this.xkw_content = xkw_content;
    }

    public String getXkw_analysis() {
        return xkw_analysis;
    }

    public void setXkw_analysis(String xkw_analysis) {
        this.xkw_analysis = xkw_analysis;
    }

    public String getXkw_answer() {
        return xkw_answer;
    }

    public void setXkw_answer(String xkw_answer) {
        this.xkw_answer = xkw_answer;
    }

    public String getXkw_knowledgePoints() {
        return xkw_knowledgePoints;
    }

    public void setXkw_knowledgePoints(String xkw_knowledgePoints) {
        this.xkw_knowledgePoints = xkw_knowledgePoints;
    }

    public String getXkw_wrongCause() {
        return xkw_wrongCause;
    }

    public void setXkw_wrongCause(String xkw_wrongCause) {
        this.xkw_wrongCause = xkw_wrongCause;
    }

    public RealmList<PrintImageData> getImageData() {
        return imageData;
    }

    /**
     * Replaces the whole list rather than merging into it. Passing null on a record not yet stored
     * makes getImageData return null.
     */
    public void setImageData(RealmList<PrintImageData> imageData) {
        this.imageData = imageData;
    }

    public RealmList<PrintTextData> getTextData() {
        return textData;
    }

    /**
     * Same as setImageData: it replaces the list, and null on a record not yet stored makes
     * getTextData return null.
     */
    public void setTextData(RealmList<PrintTextData> textData) {
        this.textData = textData;
    }
}
