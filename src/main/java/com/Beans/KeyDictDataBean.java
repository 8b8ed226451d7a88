package com.Beans;

/**
 * An encrypted reply as KeyDict.analysisData reads it: a is the scrambled data, b the key index.
 */
public class KeyDictDataBean {
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
