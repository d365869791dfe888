/*
 * Fluent builder for a default ConfigInfo: each setter stores one string and returns this for
 * chaining, and build copies the values into a fresh ConfigInfo. ConfigHelper uses it when no
 * saved config exists.
 */
package com.sdk.bds.config;

public class DefaultConfigBuilder {

    private String logEnable;
    private String wifiOnly;
    private String interval;
    private String maxInterval;
    private String batchCount;
    /**
     * Copied into ConfigInfo's threshold field.
     */
    private String cacheThreshold;
    /**
     * Copied into ConfigInfo's maxLocal field, the limit that deleteLocal trims to.
     */
    private String localMaxCount;
    private String overflow;
    /**
     * Copied into ConfigInfo's maxNetErrorTimes field, since ConfigInfo has no field of this name.
     */
    private String maxReportCount;

    public DefaultConfigBuilder setLogEnable(String logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public DefaultConfigBuilder setWifiOnly(String wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }


    public DefaultConfigBuilder setInterval(String interval) {
        this.interval = interval;
        return this;
    }


    public DefaultConfigBuilder setMaxInterval(String maxInterval) {
        this.maxInterval = maxInterval;
        return this;
    }


    public DefaultConfigBuilder setBatchCount(String batchCount) {
        this.batchCount = batchCount;
        return this;
    }


    public DefaultConfigBuilder setCacheThreshold(String cacheThreshold) {
        this.cacheThreshold = cacheThreshold;
        return this;
    }


    public DefaultConfigBuilder setLocalMaxCount(String localMaxCount) {
        this.localMaxCount = localMaxCount;
        return this;
    }

    public DefaultConfigBuilder setMaxReportCount(String maxReportCount) {
        this.maxReportCount = maxReportCount;
        return this;
    }


    public DefaultConfigBuilder setOverflow(String overflow) {
        this.overflow = overflow;
        return this;
    }

    /**
     * Fields never set stay null, and whiteList and rejectParams have no builder counterpart, so
     * they are always null here.
     */
    public ConfigInfo build() {
        ConfigInfo config = new ConfigInfo();
        config.setBatchCount(batchCount);
        config.setThreshold(cacheThreshold);
        config.setInterval(interval);
        config.setMaxLocal(localMaxCount);
        config.setLogEnable(logEnable);
        config.setMaxInterval(maxInterval);
        config.setWifiOnly(wifiOnly);
        config.setMaxNetErrorTimes(maxReportCount);
        config.setOverflow(overflow);
        return config;
    }
}
