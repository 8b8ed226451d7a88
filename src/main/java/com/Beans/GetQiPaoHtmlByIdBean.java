package com.Beans;

/**
 * Parses the answer of AppUrl.getQiPaoHtmlById. No caller reads any field.
 */
public class GetQiPaoHtmlByIdBean {
}
