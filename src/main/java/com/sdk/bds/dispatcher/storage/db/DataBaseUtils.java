/*
 * Wraps TrackDao calls in one lazily created instance whose methods are synchronized on it and
 * catch every exception. Failures show up only as defaults: a failed insert is dropped (a full
 * disk also clears TrackingDataAPI.IS_DISK_AVAILABLE), failed queries return 0 or null, and failed
 * deletes do nothing. GlobeContext must hold a context when the first getInstance runs, because
 * the database builder calls getApplicationContext() on it.
 */
package com.sdk.bds.dispatcher.storage.db;

import android.database.sqlite.SQLiteFullException;

import com.sdk.bds.TrackingDataAPI;
import com.sdk.bds.constants.GlobeContext;

import java.util.List;

public class DataBaseUtils {

    private TrackDao trackDao;
    private static volatile DataBaseUtils INSTANCE;

    public static DataBaseUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (DataBaseUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataBaseUtils();
                }
            }
        }
        return INSTANCE;
    }

    private DataBaseUtils(){
        trackDao = TrackDataBase.getInstance(GlobeContext.getGlobeContext()).trackDao();
    }

    public synchronized void insert(BaseBean bean) {
        try {
            if (trackDao != null) {
                trackDao.insertBaseBean(bean);
            }
        } catch (Exception e) {
            if (e instanceof SQLiteFullException) {
                TrackingDataAPI.IS_DISK_AVAILABLE = false;
            }
        }
    }

    public synchronized int queryUnUploadCount() {
        try {
            if (trackDao != null) {
                return trackDao.queryCount(); }
        } catch (Exception e) {
        }
        return 0;
    }

    public synchronized List<BaseBean> queryCountBean(int count) {
        try {
            if (trackDao != null) {
                return trackDao.queryList(count);
            }
        } catch (Exception e) {
        }
        // null means the DAO call failed or no DAO exists; an empty table gives an empty list
        // instead.
        return null;
    }

    public synchronized void deleteExpiredData(int needDeleteCount) {
        try {
            List<BaseBean> beanList = queryCountBean(needDeleteCount);
            if (trackDao != null && beanList != null) {
                trackDao.delete(queryCountBean(needDeleteCount));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Matches rows by _id, so the beans must come from a query; a freshly built bean still has _id
     * 0 and deletes nothing.
     */
    public synchronized void deleteUploadedData(List<BaseBean> uploadedData){
        try {
            if(trackDao != null){
                trackDao.delete(uploadedData);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Matches by log_id, which works even for a bean whose _id is still 0.
     */
    public synchronized void deleteUploadedData(BaseBean uploadedData){
        try {
            if(trackDao != null){
                trackDao.delete(uploadedData.b_log_id);
            }
        } catch (Exception e) {
        }
    }
}
