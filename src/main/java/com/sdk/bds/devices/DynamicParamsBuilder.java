/*
 * Builds the per-report map of device and channel values that the host supplies through a
 * TrackBaseInfoDelegate, using a lazily created singleton. The delegate values are cached in a
 * static map the first time it is filled. The local network address is rewritten on every build
 * call.
 */
package com.sdk.bds.devices;

import com.sdk.bds.constants.Constants;
import com.sdk.bds.constants.GlobeContext;
import com.sdk.bds.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class DynamicParamsBuilder {
    private static volatile DynamicParamsBuilder instance;
    /**
     * Static and returned directly by build, so every caller receives the same mutable map.
     */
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

    public Map<String,String> build(){
        // Delegate values are copied only while the map is empty. Once it holds entries they are
        // not re-read, so later changes on the delegate side do not show up.
        if (dynamicParams.isEmpty()){
            if (mDelegate!=null){
                dynamicParams.put(Constants.KEY_BUVID,mDelegate.getBuvid());
                dynamicParams.put(Constants.KEY_CHID,mDelegate.getChId());
                dynamicParams.put(Constants.KEY_IMEI,mDelegate.getIMEI());
                dynamicParams.put(Constants.KEY_MAC,mDelegate.getWifiMac());
                dynamicParams.put(Constants.KEY_NET,mDelegate.getNetwork());
                dynamicParams.put(Constants.KEY_OAID,mDelegate.getOaid());
                dynamicParams.put(Constants.KEY_FTS,mDelegate.getFts());
                dynamicParams.put(Constants.KEY_GAME_ID,mDelegate.getGameId());
                dynamicParams.put(Constants.KEY_UDID,mDelegate.getUdid());

            }
        }
        // This runs outside the empty check, so the local address is refreshed on every call and
        // follows network changes.
        dynamicParams.put(Constants.KEY_LOCAL_IP, DeviceUtils.getNetAddress(GlobeContext.getGlobeContext()));
        return dynamicParams;
    }

    public TrackBaseInfoDelegate getDelegate() {
        return mDelegate;
    }

    public void setDelegate(TrackBaseInfoDelegate delegate) {
        this.mDelegate = delegate;
    }
}
