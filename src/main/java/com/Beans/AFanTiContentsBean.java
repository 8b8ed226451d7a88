package com.Beans;

/**
 * The data part of AFanTiBean, handed to OkHttpClient.AFanTiCallBack. No caller reads any field.
 */
public class AFanTiContentsBean {
}
