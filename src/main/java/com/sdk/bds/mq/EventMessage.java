/*
 * Serializable queue item that pairs a processing type with an optional BaseBean. The getters are
 * package-private, so only the mq package reads them.
 */
package com.sdk.bds.mq;

import com.sdk.bds.dispatcher.storage.db.BaseBean;

import java.io.Serializable;

public class EventMessage implements Serializable {

    /**
     * Type codes switched on in EventMessageHandler.handleMessage; any other value is ignored
     * there.
     */
    public static final int TYPE_ONLY_WRITE = 1;
    public static final int TYPE_REPORT_LOCAL = 2;
    public static final int TYPE_WRITE_AND_REPORT = 3;

    private int type;
    private BaseBean baseBean;

    int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    BaseBean getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, BaseBean baseBean) {
        this.type = type;
        this.baseBean = baseBean;
    }
}
