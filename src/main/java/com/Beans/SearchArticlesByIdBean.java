package com.Beans;

/**
 * Parses the answer of AppUrl.searchArticlesById. No caller reads any field.
 */
public class SearchArticlesByIdBean {
}
