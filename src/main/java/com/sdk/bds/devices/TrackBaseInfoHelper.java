/*
 * Provides a process-wide singleton, created on the first getInstance call under a class lock,
 * with an init entry point that takes the host's TrackBaseInfoDelegate.
 */
package com.sdk.bds.devices;

public class TrackBaseInfoHelper {
    private static volatile TrackBaseInfoHelper INSTANCE;

    public static TrackBaseInfoHelper getInstance(){
        if (INSTANCE == null){
            synchronized (TrackBaseInfoHelper.class){
                if (INSTANCE == null){
                    INSTANCE = new TrackBaseInfoHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void init(TrackBaseInfoDelegate delegate){
    }

}
