/*
 * Serializable holder of reporting settings in which every value is a string. Gson fills it from
 * the server response by field name, DefaultConfigBuilder fills it with defaults, and ConfigHelper
 * saves it in shared preferences and parses the numbers on read.
 */
package com.sdk.bds.config;

import java.io.Serializable;

public class ConfigInfo implements Serializable {

    /*
是否上报
      */
    private String logEnable;
    /*
wifi下上报
      */
    private String wifiOnly;
    /*
上报频率
      */
    private String interval;
    /**
     * Numeric string read by ConfigHelper.getMaxInterval; the default config uses "300000".
     */
    private String maxInterval;
    /*
单次最大上报条数
      */
    private String batchCount;
    /*
本地存储阈值
      */
    private String threshold;
    /*
本地存储最大值
      */
    private String maxLocal;
    /**
     * The default config sets this to "5".
     */
    private String overflow;
    /**
     * DefaultConfigBuilder fills this from its maxReportCount value, which is MAX_REPORT_COUNT in
     * the defaults.
     */
    private String maxNetErrorTimes;
    /*
白名单
      */
    private String whiteList;
    /*
丢弃
      */
    private String rejectParams;

    public void setLogEnable(String logEnable) {
        this.logEnable = logEnable;
    }

    public String getLogEnable() {
        return logEnable;
    }

    public void setWifiOnly(String wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public String getWifiOnly() {
        return wifiOnly;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getInterval() {
        return interval;
    }

    public void setMaxInterval(String maxInterval) {
        this.maxInterval = maxInterval;
    }

    public String getMaxInterval() {
        return maxInterval;
    }

    public void setBatchCount(String batchCount) {
        this.batchCount = batchCount;
    }

    public String getBatchCount() {
        return batchCount;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getMaxLocal() {
        return maxLocal;
    }

    public void setMaxLocal(String maxLocal) {
        this.maxLocal = maxLocal;
    }

    public String getOverflow() {
        return overflow;
    }

    public void setOverflow(String overflow) {
        this.overflow = overflow;
    }

    public String getMaxNetErrorTimes() {
        return maxNetErrorTimes;
    }

    public void setMaxNetErrorTimes(String maxNetErrorTimes) {
        this.maxNetErrorTimes = maxNetErrorTimes;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * Returns "" in place of null, so callers can use the result without a null check.
     */
    public String getRejectParams() {
        return null == rejectParams ? "" : rejectParams;
    }

    public void setRejectParams(String rejectParams) {
        this.rejectParams = rejectParams;
    }

    /*是否上报*/
    public boolean isTrack() {
        // Uses the same exact-match "true" test as ConfigHelper.isEnable; any other value,
        // including null, means no reporting.
        return "true".equals(logEnable);
    }

}
