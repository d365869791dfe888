/*
 * Singleton that starts the tracking pipeline once a non-null delegate arrives. It stores the game
 * id, hands the delegate to the dynamic and static parameter builders, starts the message looper
 * and the report timer, sets the timer interval from config and checks free disk space.
 * TrackingDataAPI.report reads isInitialized to decide whether to accept events.
 */
package com.sdk.bds;

import com.sdk.bds.config.ConfigHelper;
import com.sdk.bds.constants.Constants;
import com.sdk.bds.devices.DynamicParamsBuilder;
import com.sdk.bds.devices.TrackBaseInfoDelegate;
import com.sdk.bds.devices.TrackBaseInfoHelper;
import com.sdk.bds.dispatcher.report.ReportTimer;
import com.sdk.bds.mq.EventMessageLooper;
import com.sdk.bds.utils.DeviceUtils;

public class TrackingDataInstaller {

    /**
     * Double-checked locking; volatile makes other threads see a fully built instance.
     */
    private static volatile TrackingDataInstaller mInstance;
    private boolean isInitialized = false;


    private TrackingDataInstaller() {
    }

    public static TrackingDataInstaller getInstance() {
        if (mInstance == null) {
            synchronized (TrackingDataInstaller.class) {
                if (mInstance == null) {
                    mInstance = new TrackingDataInstaller();
                }
            }
        }
        return mInstance;
    }

    /**
     * Package-private and called from TrackingDataInitHelper. A null delegate, or any call after a
     * successful one, returns without effect. The flag is set only after every step completes, so
     * if a step throws, a later call runs all the steps again.
     */
    void init(TrackBaseInfoDelegate delegate) {
        if (!isValidDelegate(delegate)) {
            return;
        }
        if (isInitialized) return;
        TrackingDataAPI.GAME_ID = delegate.getGameId();
        //动态参数
        DynamicParamsBuilder.getInstance().setDelegate(delegate);
        //基础静态参数
        TrackBaseInfoHelper.getInstance().init(delegate);
        //消息分发器，以及各个子线程的启动，（实时与定时上报的节点，发送events.）
        EventMessageLooper.getInstance().startLooper();
        //启动定时
        ReportTimer.getInstance().startTimer();
        //设置定时时长
        ReportTimer.getInstance().setInterval(ConfigHelper.getInstance().getInterval());
        // disk counts as available when more than 200 MB are free
        TrackingDataAPI.IS_DISK_AVAILABLE = DeviceUtils.getAvailableLength() > Constants.MIN_AVAILABLE_SPACE;
        isInitialized = true;
    }

    boolean isInitialized() {
        return isInitialized;
    }

    private boolean isValidDelegate(TrackBaseInfoDelegate delegate) {
        return delegate != null;
    }
}
