/*
 * Describes one entry of an AI-painting list through the nested DataBean: a type, text content, a
 * model and a time, the AI image's address, and state codes for the AI image and the network
 * pictures; the outer class adds no fields.
 */
package com.Beans;

import java.util.ArrayList;
import java.util.List;

public class AiPaintingListBean {

    public static class DataBean {
        private int type;
        private String content;
        /**
         * headUrl, time and aiImgUrl start as empty strings, so their getters return "" rather
         * than null until a value is stored; headUrl has no setter here.
         */
        private String headUrl = "";
        private int state;
        private String model;
        private String time = "";
        private String aiImgUrl = "";
        private int aiPicState;
        private int netPicState;
        /**
         * netUrls starts as an empty list, and getNetUrls returns that same list, so callers can
         * add addresses to it directly and never get null from a fresh DataBean.
         */
        private List<String> netUrls = new ArrayList<>();

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAiImgUrl() {
            return aiImgUrl;
        }

        public void setAiImgUrl(String aiImgUrl) {
            this.aiImgUrl = aiImgUrl;
        }

        public int getAiPicState() {
            return aiPicState;
        }

        public void setAiPicState(int aiPicState) {
            this.aiPicState = aiPicState;
        }

        public int getNetPicState() {
            return netPicState;
        }

        public void setNetPicState(int netPicState) {
            this.netPicState = netPicState;
        }

        public List<String> getNetUrls() {
            return netUrls;
        }
    }
}
