package com.Beans;

/**
 * Parses the answer of AppUrl.getPicByHtml.
 */
public class GetPicByHtmlBean {
    private String htmlPicUrl;

    public String getHtmlPicUrl() {
        return htmlPicUrl;
    }
}
