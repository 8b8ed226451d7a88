/*
 * Holds three upgrade flags as strings. The comment above gives 1 and 0 as their values, so
 * callers compare text rather than numbers, and a field that is never set is null.
 */
package com.Beans;

public class GetUpgradeBean {
    /**
     * upgrade : 1/0
     * forceUpgrade : 1/0
     * upgradeWarnning : 是否展示升级提醒 1 展示 0不展示
     */

    private String upgrade;
    private String forceUpgrade;
    /**
     * 1 shows an upgrade reminder and 0 hides it.
     */
    private String upgradeWarnning;

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(String forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getUpgradeWarnning() {
        return upgradeWarnning;
    }

    public void setUpgradeWarnning(String upgradeWarnning) {
        this.upgradeWarnning = upgradeWarnning;
    }
}
