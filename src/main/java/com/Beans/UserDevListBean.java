/*
 * Describes a list of devices and their connection state. Each DataBean carries identity strings,
 * wifi and non-wifi connection flags, upgrade flags, a print size, a model number and a battery
 * level. The sample above writes values as 1/0 and 0/57, while the fields here are booleans and
 * ints. Nothing here keeps connecting, isConnected and wifiConnected consistent with each other,
 * so callers set each flag themselves.
 */
package com.Beans;

import java.util.List;

public class UserDevListBean {
    /**
     * canConnect : 1
     * isConnected : 1
     * printSize : 0/57
     * model : 1/2/3/4/5
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One device entry. Unlike the nested beans of the other files, it does not implement
     * Serializable.
     */
    public static class DataBean {
        private boolean canConnect;
        private boolean isConnected;
        /**
         * Flags with an initializer start as shown; canConnect, isConnected, wifiSelect and
         * connecting have none, so they start false.
         */
        private boolean wifiConnected = false;
        /**
         * The sample gives 0 or 57, and an entry that is never set also reads 0.
         */
        private int printSize;
        /**
         * The sample gives 1 to 5, and an entry that is never set reads 0, which is outside that
         * range.
         */
        private int model;
        private boolean upgrade = false;
        private boolean forceUpgrade = false;
        /**
         * devId, devName, devType and allInfo start null, while the wifi strings start empty. A
         * check for a missing value therefore needs a null test for the first group and an empty
         * test for the second.
         */
        private String devId;
        private String devName;
        private String devType;
        private String wifiDevId = "";
        private String wifiCode = "";
        private String wifiDevType = "";
        private boolean wifiSelect;
        private boolean connecting;
        private boolean useSpp = false;
        private boolean showAccount = true;
        private String allInfo;
        /**
         * Battery level is text defaulting to the string 0, so callers must parse it to compare
         * levels, and a non-numeric value fails at that parse rather than here.
         */
        private String battery_level = "0";

        public String getBattery_level() {
            return battery_level;
        }

        public void setBattery_level(String battery_level) {
            this.battery_level = battery_level;
        }

        public String getAllInfo() {
            return allInfo;
        }

        public void setAllInfo(String allInfo) {
            this.allInfo = allInfo;
        }

        public boolean isShowAccount() {
            return showAccount;
        }

        public void setShowAccount(boolean showAccount) {
            this.showAccount = showAccount;
        }

        public String getWifiDevId() {
            return wifiDevId;
        }

        public void setWifiDevId(String wifiDevId) {
            this.wifiDevId = wifiDevId;
        }

        public String getWifiCode() {
            return wifiCode;
        }

        public void setWifiCode(String wifiCode) {
            this.wifiCode = wifiCode;
        }

        public boolean isWifiSelect() {
            return wifiSelect;
        }

        public void setWifiSelect(boolean wifiSelect) {
            this.wifiSelect = wifiSelect;
        }

        public String getWifiDevType() {
            return wifiDevType;
        }

        public void setWifiDevType(String wifiDevType) {
            this.wifiDevType = wifiDevType;
        }

        public boolean isConnecting() {
            return connecting;
        }

        public void setConnecting(boolean connecting) {
            this.connecting = connecting;
        }

        public boolean isUseSpp() {
            return useSpp;
        }

        public void setUseSpp(boolean useSpp) {
            this.useSpp = useSpp;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public boolean isForceUpgrade() {
            return forceUpgrade;
        }

        public void setForceUpgrade(boolean forceUpgrade) {
            this.forceUpgrade = forceUpgrade;
        }

        public boolean isWifiConnected() {
            return wifiConnected;
        }

        public void setWifiConnected(boolean wifiConnected) {
            this.wifiConnected = wifiConnected;
        }

        public int getPrintSize() {
            return printSize;
        }

        public void setPrintSize(int printSize) {
            this.printSize = printSize;
        }

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public boolean isCanConnect() {
            return canConnect;
        }

        public void setCanConnect(boolean canConnect) {
            this.canConnect = canConnect;
        }

        public boolean isConnected() {
            return isConnected;
        }

        /**
         * Assigns the field without this., which works because the parameter is named connected,
         * not isConnected.
         */
        public void setConnected(boolean connected) {
            isConnected = connected;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getDevType() {
            return devType;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }
    }
}
