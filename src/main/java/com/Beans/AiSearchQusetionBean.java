/*
 * Holds a count, tiNum, and a list of DataBean entries, each pairing a tiNo with its parsed
 * XueKeWangBean.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answers of AppUrl.aiSearchQuestion, AppUrl.aiPicQuestion and AppUrl.aiNextQuestion.
 */
public class AiSearchQusetionBean {
    private int tiNum;
    /**
     * data stays null when the answer carries no list.
     */
    private List<DataBean> data;

    public int getTiNum() {
        return tiNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tiNo;
        private XueKeWangBean xkwTiMu;

        public String getTiNo() {
            return tiNo;
        }

        public XueKeWangBean getXkwTiMu() {
            return xkwTiMu;
        }
    }
}
