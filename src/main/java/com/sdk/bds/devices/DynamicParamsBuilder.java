package com.sdk.bds.devices;

import com.sdk.bds.constants.GlobeContext;
import com.sdk.bds.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton. The map is static, so every caller shares it and gets back the same
 * instance.
 */
public class DynamicParamsBuilder {
    private static volatile DynamicParamsBuilder instance;
    private static Map<String,String> dynamicParams = new HashMap<>();
    private TrackBaseInfoDelegate mDelegate;
    public static DynamicParamsBuilder getInstance(){
        if (instance == null){
            synchronized (DynamicParamsBuilder.class){
                if (instance == null){
                    instance = new DynamicParamsBuilder();
                }
            }
        }
        return instance;
    }

    private DynamicParamsBuilder(){

    }

    /**
     * Delegate fields are filled only by the first call that finds the map empty while a delegate
     * is set. Later delegate changes are not picked up.
     */
    public Map<String,String> build(){
        if (dynamicParams.isEmpty()){
            if (mDelegate!=null){
                dynamicParams.put("b_buvid",mDelegate.getBuvid());
                dynamicParams.put("b_channel_id",mDelegate.getChId());
                dynamicParams.put("b_imei",mDelegate.getIMEI());
                dynamicParams.put("b_mac",mDelegate.getWifiMac());
                dynamicParams.put("b_network",mDelegate.getNetwork());
                dynamicParams.put("b_oaid",mDelegate.getOaid());
                dynamicParams.put("b_fts",mDelegate.getFts());
                dynamicParams.put("b_game_id",mDelegate.getGameId());
                dynamicParams.put("b_udid",mDelegate.getUdid());

            }
        }
        // Refreshed on every call, unlike the delegate fields above.
        dynamicParams.put("b_local_ip", DeviceUtils.getNetAddress(GlobeContext.getGlobeContext()));
        return dynamicParams;
    }

    public TrackBaseInfoDelegate getDelegate() {
        return mDelegate;
    }

    public void setDelegate(TrackBaseInfoDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }
}
