/*
 * Processes messages taken from the queue on the looper thread according to their type: storing a
 * bean in the database and message pool, reporting one bean, or reporting a batch read back from
 * the database. A successful report removes the uploaded beans from storage. Every failure widens
 * the ReportTimer interval, and failures carrying the HTTP-status message prefix are counted until
 * the reporting config's log flag is switched off.
 */
package com.sdk.bds.mq;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.bds.TrackingDataAPI;
import com.sdk.bds.config.ConfigHelper;
import com.sdk.bds.dispatcher.EventMessagePool;
import com.sdk.bds.dispatcher.report.ReportTimer;
import com.sdk.bds.dispatcher.report.TrackServiceApi;
import com.sdk.bds.dispatcher.storage.db.BaseBean;
import com.sdk.bds.dispatcher.storage.db.DataBaseUtils;
import com.sdk.bds.http.StringCallback;

import java.util.List;

class EventMessageHandler {

    /**
     * Number of HTTP-status failures after which setLogEnable("false") is applied.
     */
    private static final int MAX_ERROR_TIMES = 5;
    private static final String HTTP_STATE_ERROR_PREFIX = "http state error: ";
    /**
     * Only ever incremented in this class, so it counts HTTP-status failures across all reports.
     */
    private int httpCodeErrorTimes = 0;
    private static volatile EventMessageHandler mInstance;

    static EventMessageHandler getInstance() {
        if (mInstance == null) {
            synchronized (ReportTimer.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageHandler();
                }
            }
        }
        return mInstance;
    }

    void handleMessage(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        // When disabled, the message is dropped; the looper has already removed it from the queue.
        if (!ConfigHelper.getInstance().isEnable()) return;
        int type = eventMessage.getType();
        switch (type) {
            case EventMessage.TYPE_ONLY_WRITE: {
                if (eventMessage.getBaseBean() != null) {
                    // Without usable disk the bean is sent at once instead of being stored for a
                    // later batch.
                    if (TrackingDataAPI.IS_DISK_AVAILABLE) {
                        DataBaseUtils.getInstance().insert(eventMessage.getBaseBean());
                        EventMessagePool.getInstance().handle(eventMessage.getBaseBean(), EventMessagePool.TYPE_PUT);
                    } else {
                        report(eventMessage.getBaseBean());
                    }
                }
            }
            break;
            case EventMessage.TYPE_REPORT_LOCAL: {
                // Reads up to the configured batch count of stored beans and reports them in one
                // request.
                final List<BaseBean> baseBeans = DataBaseUtils.getInstance().queryCountBean(ConfigHelper.getInstance().getBatchCount());
                TrackServiceApi.reportEvents(baseBeans, new StringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // On success the batch leaves both the pool and the database, and the
                        // timer interval is reset.
                        EventMessagePool.getInstance().handle(baseBeans, EventMessagePool.TYPE_REMOVE);
                        DataBaseUtils.getInstance().deleteUploadedData(baseBeans);
                        ReportTimer.getInstance().resetInterval();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("TAG", "report failed:" + e.getMessage());
                        handleException(e);
                    }
                });
            }
            break;
            case EventMessage.TYPE_WRITE_AND_REPORT: {
                BaseBean baseBean = eventMessage.getBaseBean();
                if (baseBean != null) {
                    // The bean is reported whether or not it was written to the database.
                    if (TrackingDataAPI.IS_DISK_AVAILABLE) {
                        DataBaseUtils.getInstance().insert(baseBean);
                    }
                    report(baseBean);
                }
            }
            break;
            default:
                break;
        }
    }

    private void report(final BaseBean baseBean) {
        if (baseBean == null) return;
        TrackServiceApi.reportEvent(baseBean, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                DataBaseUtils.getInstance().deleteUploadedData(baseBean);
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
                Log.e("TAG", "report failed：" + e.getMessage());
            }
        });
    }

    /**
     * Example: five responses with status 500 each raise the counter by one, and the fifth sets
     * the log flag to "false"; a timeout IOException only doubles the interval.
     */
    private void handleException(Exception e) {
        ReportTimer.getInstance().setDoubleInterval();
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().startsWith(HTTP_STATE_ERROR_PREFIX)) {
            httpCodeErrorTimes++;
        }
        if (httpCodeErrorTimes >= MAX_ERROR_TIMES) {
            ConfigHelper.getInstance().getReportConfig().setLogEnable("false");
        }
    }
}
