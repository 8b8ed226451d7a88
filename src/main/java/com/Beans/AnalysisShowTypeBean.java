/*
 * Holds settings as public fields with defaults, each also reachable through a getter and setter,
 * so callers may read or write either way with the same result. It groups equipment counts, two
 * coin amounts, text for device info, a gold tip and a paper type, a refresh time, two AI display
 * flags and a set of image tuning values. Nothing here validates or bounds any value.
 */
package com.Beans;

public class AnalysisShowTypeBean {
    public float getHighThreshold() {
        return highThreshold;
    }

    public void setHighThreshold(float highThreshold) {
        this.highThreshold = highThreshold;
    }

    public float getLowThreshold() {
        return lowThreshold;
    }

    public void setLowThreshold(float lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public float getThresholdScale() {
        return thresholdScale;
    }

    public void setThresholdScale(float thresholdScale) {
        this.thresholdScale = thresholdScale;
    }

    public float getImageSharpness() {
        return imageSharpness;
    }

    public void setImageSharpness(float imageSharpness) {
        this.imageSharpness = imageSharpness;
    }

    public int getImageLowValue() {
        return imageLowValue;
    }

    public void setImageLowValue(int imageLowValue) {
        this.imageLowValue = imageLowValue;
    }

    public int getImageHighValue() {
        return imageHighValue;
    }

    public void setImageHighValue(int imageHighValue) {
        this.imageHighValue = imageHighValue;
    }



    /**
     * This boolean getter uses the is prefix, so bean-style tools name the property showAINetPic.
     */
    public boolean isShowAINetPic() {
        return showAINetPic;
    }

    public void setShowAINetPic(boolean showAINetPic) {
        this.showAINetPic = showAINetPic;
    }

    public String getShowAIPainting() {
        return showAIPainting;
    }

    public void setShowAIPainting(String showAIPainting) {
        this.showAIPainting = showAIPainting;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public String getGoldTip() {
        return goldTip;
    }

    public void setGoldTip(String goldTip) {
        this.goldTip = goldTip;
    }

    public double getOnLineCoin() {
        return onLineCoin;
    }

    public void setOnLineCoin(double onLineCoin) {
        this.onLineCoin = onLineCoin;
    }

    public double getDownLoadCoin() {
        return downLoadCoin;
    }

    public void setDownLoadCoin(double downLoadCoin) {
        this.downLoadCoin = downLoadCoin;
    }
    public int getConnectEquipment() {
        return connectEquipment;
    }

    public void setConnectEquipment(int connectEquipment) {
        this.connectEquipment = connectEquipment;
    }

    public int getUnConnectEquipment() {
        return unConnectEquipment;
    }

    public void setUnConnectEquipment(int unConnectEquipment) {
        this.unConnectEquipment = unConnectEquipment;
    }

    /**
     * Both equipment counts start at 0 and are plain ints with no lower bound.
     */
    public int connectEquipment = 0;

    public int unConnectEquipment = 0;

    /**
     * Defaults to 0.5, against 0.2 for onLineCoin below; either keeps its default until it is set.
     */
    public double downLoadCoin = 0.5;

    public double onLineCoin = 0.2;

    public String devInfo="";

    public String goldTip="";

    public String paperType="";

    /**
     * A long starting at 0; this class fixes no unit for it.
     */
    public long refreshTime = 0;

    /**
     * Unlike showAINetPic, this flag is a string, empty by default, while showAINetPic starts
     * true.
     */
    public String showAIPainting = "";

    public boolean showAINetPic =true;

    //图片设置参数
    public float highThreshold =0.2f;
    /**
     * Starts equal to highThreshold at 0.2; the class does not keep low below high.
     */
    public float lowThreshold =0.2f;
    public float thresholdScale =0.46f;
    public float imageSharpness =1.1f;
    /**
     * Defaults are 70 for imageLowValue and 185 for imageHighValue; the setters accept any int,
     * including a low value above the high one.
     */
    public int imageLowValue =70;
    public int imageHighValue =185;
}
