/*
 * Carries one history record as a Long id and ten String fields. It is filled either all at once
 * by the eleven-argument constructor or one field at a time through the no-argument constructor
 * and the setters. Getters return fields as stored, with no conversion or checks, and the class is
 * Serializable so records can be written and read as Java objects.
 */
package com.Beans.db;

import java.io.Serializable;

public class AIPaintingsHistoryBean implements Serializable {

    /**
     * Pinned so the serialized form stays readable across builds; changing it makes previously
     * serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String queueId;
    /**
     * Starts as an empty string only on the no-argument constructor path; the full constructor and
     * setAiImageUrl store whatever is passed, null included.
     */
    private String AiImageUrl="";
    private String msg;
    private String model;
    //用于展示的模型名称
    private String showModel;
    private String netUrl;
    private String time;
    private String netUrlStatus;
    private String AiUrlStatusMsg;
    //原始网络url
    private String httpUrl;
    /**
     * Assigns each argument straight to its field with no validation, so callers must pass the
     * Strings in exactly this order; swapping two String arguments still compiles.
     */
    public AIPaintingsHistoryBean(Long id, String queueId, String AiImageUrl, String msg, String model,
            String showModel, String netUrl, String time, String netUrlStatus, String AiUrlStatusMsg, String httpUrl) {
        this.id = id;
        this.queueId = queueId;
        this.AiImageUrl = AiImageUrl;
        this.msg = msg;
        this.model = model;
        this.showModel = showModel;
        this.netUrl = netUrl;
        this.time = time;
        this.netUrlStatus = netUrlStatus;
        this.AiUrlStatusMsg = AiUrlStatusMsg;
        this.httpUrl = httpUrl;
    }
    public AIPaintingsHistoryBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getQueueId() {
        return this.queueId;
    }
    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }
    public String getAiImageUrl() {
        return this.AiImageUrl;
    }
    public void setAiImageUrl(String AiImageUrl) {
        this.AiImageUrl = AiImageUrl;
    }
    public String getMsg() {
        return this.msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getModel() {
        return this.model;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public String getNetUrl() {
        return this.netUrl;
    }
    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getNetUrlStatus() {
        return this.netUrlStatus;
    }
    public void setNetUrlStatus(String netUrlStatus) {
        this.netUrlStatus = netUrlStatus;
    }
    public String getAiUrlStatusMsg() {
        return this.AiUrlStatusMsg;
    }
    public void setAiUrlStatusMsg(String AiUrlStatusMsg) {
        this.AiUrlStatusMsg = AiUrlStatusMsg;
    }
    public String getShowModel() {
        return this.showModel;
    }
    public void setShowModel(String showModel) {
        this.showModel = showModel;
    }
    public String getHttpUrl() {
        return this.httpUrl;
    }
    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }


}
