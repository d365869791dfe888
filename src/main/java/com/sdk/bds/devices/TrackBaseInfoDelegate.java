package com.sdk.bds.devices;

/**
 * Supplies the values DynamicParamsBuilder stores under the matching b_ keys. Each getter is read
 * only on the first build that finds the map empty.
 */
public interface TrackBaseInfoDelegate {

    /**
     * buvid
     * @return
     */
    String getBuvid();

    /**
     * b_channel_id 渠道id
     * @return
     */
    String getChId();

    /**
     * imei
     * @return
     */
    String getIMEI();

    /**
     * wifimac
     * @return
     */
    String getWifiMac();
    /**
     * 网络
     * @return
     */
    String getNetwork();

    /**
     * oaid
     * @return
     */
    String getOaid();

    /**
     * game id
     * @return
     */
    String getGameId();

    /**
     * b_fts
     * @return
     */
    String getFts();

    /**
     * b_udid
     * @return
     */
    String getUdid();

}
