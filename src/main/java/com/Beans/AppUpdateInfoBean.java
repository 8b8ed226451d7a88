/*
 * Serializable holder for update details: a code and message, an update status, a version code and
 * name, change text, a download URL, a package size and an MD5 string. The fields are capitalized
 * while the accessors use camel case, so field-based mappers see the capitalized names and bean
 * tools see the getter names.
 */
package com.Beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes earlier serialized copies unreadable.
 */
public class AppUpdateInfoBean implements Serializable {
    private int Code;
    private String Msg;
    private int UpdateStatus;
    private int VersionCode;
    private String VersionName;
    private String ModifyContent;
    private String DownloadUrl;
    private int ApkSize;
    private String ApkMd5;

    public int getCode() {
        return Code;
    }

    public void setCode(int value) {
        this.Code = value;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String value) {
        this.Msg = value;
    }

    public int getUpdateStatus() {
        return UpdateStatus;
    }

    public void setUpdateStatus(int value) {
        this.UpdateStatus = value;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int value) {
        this.VersionCode = value;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String value) {
        this.VersionName = value;
    }

    public String getModifyContent() {
        return ModifyContent;
    }

    public void setModifyContent(String value) {
        this.ModifyContent = value;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String value) {
        this.DownloadUrl = value;
    }

    public int getApkSize() {
        return ApkSize;
    }

    public void setApkSize(int value) {
        this.ApkSize = value;
    }

    public String getApkMd5() {
        return ApkMd5;
    }

    public void setApkMd5(String value) {
        this.ApkMd5 = value;
    }

}
