package com.Beans;

import java.util.List;

/**
 * Parses the answer of the question-search service at the AppUrl.xuekewang path (OkHttpClient.XueKeWang).
 */
public class XueKeWangBean {
    private int code;
    private List<XueKeWangContentsBean> data;

    public int getCode() {
        return code;
    }

    public List<XueKeWangContentsBean> getData() {
        return data;
    }
}
