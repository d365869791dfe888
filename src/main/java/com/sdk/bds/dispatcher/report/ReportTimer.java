/*
 * Drives periodic reporting on its own HandlerThread. startTimer starts the thread, binds a
 * Handler to its looper and sends the first tick at once. Each tick runs the optional callback,
 * schedules the next tick after the current interval and queues a TYPE_REPORT_LOCAL message. The
 * interval is stored in milliseconds; it is set from seconds, can be doubled, and is capped at the
 * configured maximum.
 */
package com.sdk.bds.dispatcher.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sdk.bds.config.ConfigHelper;
import com.sdk.bds.mq.EventMessage;
import com.sdk.bds.mq.EventMessageQueue;

public class ReportTimer extends HandlerThread {
    private static volatile ReportTimer mInstance;
    private Handler mHandler;
    private static final String NAME = "report_timer";
    private static final int WHAT = 1;
    private ReportTimerCallback callback;
    private HandlerThread mThread;
    // 30 seconds
    private long interval = 30*1000;

    private ReportTimer(){
        //必须调用
        super(NAME);
    }

    public static ReportTimer getInstance(){
        if (mInstance == null){
            synchronized (ReportTimer.class){
                if (mInstance == null){
                    mInstance = new ReportTimer();
                }
            }
        }
        return mInstance;
    }

    public void startTimer(){
        try{
            // Thread.start may be called only once, so a second startTimer call throws
            // IllegalThreadStateException, which the catch below swallows.
            mInstance.start();
            // getLooper waits until the thread has prepared its looper, so the Handler is bound to
            // the timer thread and not to the caller's thread.
            mHandler = new Handler(mInstance.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Each tick reschedules itself with the interval current at that moment, so
                    // changes from setInterval, setDoubleInterval or resetInterval apply from the
                    // next delay.
                    if (msg.what == WHAT){
                        if (callback!=null){
                            callback.onCallback();
                        }
                        //循环
                        mHandler.sendEmptyMessageDelayed(WHAT,interval);
                        // Queued on every tick, including the first one sent at start, so a local
                        // report is requested right away.
                        EventMessageQueue.getInstance().put(new EventMessage(EventMessage.TYPE_REPORT_LOCAL));
                    }
                }
            };
            mHandler.sendEmptyMessage(WHAT);
        }catch (Exception ignored){

        }
    }

    public void setInterval(long seconds){
        // Caps the seconds at getMaxInterval and then converts to milliseconds. With a maximum of
        // 300, an input of 600 gives 300000 ms and an input of 60 gives 60000 ms.
        this.interval = (seconds>=ConfigHelper.getInstance().getMaxInterval()?ConfigHelper.getInstance().getMaxInterval():seconds) * 1000;
    }

    /**
     * 设置当前时间间隔的2倍
     */
    public void setDoubleInterval(){
        // With a maximum of 300 seconds, 30000 ms doubles to 60000, then 120000, then 240000; the
        // next doubling to 480000 is cut back to 300000.
        this.interval*=2;
        if (this.interval>ConfigHelper.getInstance().getMaxInterval()*1000){
            this.interval = ConfigHelper.getInstance().getMaxInterval() * 1000;
        }
    }

    /**
     * 恢复原来设置的上报间隔
     */
    public void resetInterval(){
        // Restores the configured base interval from ConfigHelper, not the value last passed to
        // setInterval.
        this.interval = ConfigHelper.getInstance().getInterval() * 1000;
    }

    public ReportTimer setCallback(ReportTimerCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ReportTimerCallback{
        void onCallback();
    }

}
