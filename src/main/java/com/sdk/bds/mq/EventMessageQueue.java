/*
 * Singleton unbounded blocking deque of EventMessages: put appends a message and signals the
 * looper once, so each signal pairs with one take on the looper thread.
 */
package com.sdk.bds.mq;

import java.util.concurrent.LinkedBlockingDeque;

public class EventMessageQueue {
    private EventMessageQueue() {

    }

    private static volatile EventMessageQueue mInstance;

    public static EventMessageQueue getInstance() {
        if (mInstance == null) {
            synchronized (EventMessageQueue.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageQueue();
                }
            }
        }
        return mInstance;
    }

    private LinkedBlockingDeque<EventMessage> deque = new LinkedBlockingDeque<>();

    public void put(EventMessage eventMessage) {
        try {
            deque.put(eventMessage);
            EventMessageLooper.getInstance().sendMessage();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Each signal is sent only after its message is added, so a take triggered by a signal finds
     * one waiting. If interrupted while waiting, take returns null, which handleMessage ignores.
     */
    EventMessage take() {
        try {
            return deque.take();
        } catch (InterruptedException e) {
        }
        return null;
    }

}
