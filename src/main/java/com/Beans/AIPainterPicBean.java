/*
 * Gson data holder for a response carrying a queue count, a wait time, a queue id, a code, a
 * result string and a list of picture URLs; the ints start at 0 and data starts as an empty list.
 */
package com.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AIPainterPicBean {

    @SerializedName("numberOfQueue")
    public int numberOfQueue=0;

    @SerializedName("queueTime")
    public int queueTime=0;

    @SerializedName("queueId")
    public String queueId="";

    @SerializedName("code")
    public int code=0;

    @SerializedName("data")
    public List<DataBean> data = new ArrayList<>();

    @SerializedName("result")
    public String result;

    public static class DataBean {
        @SerializedName("netPicUrl")
        public String netPicUrl;
    }
}
