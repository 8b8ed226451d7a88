package com.Beans;

/**
 * Parses the answer of AppUrl.LoginUrl. No caller reads any field.
 */
public class LoginBean {
}
