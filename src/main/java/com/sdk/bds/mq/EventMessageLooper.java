/*
 * Background HandlerThread singleton that drains EventMessageQueue. Each WHAT signal sent by the
 * queue makes the handler take one message and pass it to EventMessageHandler on this thread.
 */
package com.sdk.bds.mq;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sdk.bds.dispatcher.report.ReportTimer;

public class EventMessageLooper extends HandlerThread {

    private EventMessageLooper() {
        super(NAME);
    }

    private Handler mHandler;

    private static volatile EventMessageLooper mInstance;

    public static EventMessageLooper getInstance() {
        if (mInstance == null) {
            synchronized (ReportTimer.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageLooper();
                }
            }
        }
        return mInstance;
    }


    private static final String NAME = "EventMessageLooper";
    private static final int WHAT = 2;


    /**
     * Must run before any sendMessage, because the handler is created only here. A second call
     * fails in start, the exception is swallowed, and the first handler is kept.
     */
    public void startLooper() {
        try {
            mInstance.start();
            // getLooper blocks until the started thread has prepared its looper.
            mHandler = new Handler(mInstance.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WHAT) {
                        EventMessageHandler.getInstance().handleMessage(EventMessageQueue.getInstance().take());
                    }
                }
            };
        } catch (Exception ignored) {

        }
    }

    void sendMessage() {
        mHandler.sendEmptyMessage(WHAT);
    }

}
