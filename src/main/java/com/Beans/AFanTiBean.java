package com.Beans;

/**
 * Parses the answer of the photo-search service whose address is stored under Code.AFTURL (OkHttpClient.Afanti).
 */
public class AFanTiBean {
    private MetaBean meta;
    private AFanTiContentsBean data;

    public MetaBean getMeta() {
        return meta;
    }

    public AFanTiContentsBean getData() {
        return data;
    }

    public static class MetaBean {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
