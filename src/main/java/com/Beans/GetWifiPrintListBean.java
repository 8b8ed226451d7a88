/*
 * Holds Wi-Fi printers; each DataBean carries the device's dev_id, its devType and an int code,
 * all read-only.
 */
package com.Beans;

import java.util.List;

/**
 * Parses the answer of AppUrl.getWifiPrintList.
 */
public class GetWifiPrintListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dev_id;
        private String devType;
        /**
         * code stays 0 when it is not filled.
         */
        private int code;

        public String getDev_id() {
            return dev_id;
        }

        public String getDevType() {
            return devType;
        }

        public int getCode() {
            return code;
        }
    }
}
