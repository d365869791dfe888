/*
 * Buffers tracking events in memory, keyed by log id, and sends them as one batch once the buffer
 * reaches the configured cache threshold. Callers add or drop beans through handle with TYPE_PUT
 * or TYPE_REMOVE. Both overloads synchronize on the singleton, so map changes and the threshold
 * flush happen one at a time. After a successful upload each sent bean is deleted from the local
 * database; on failure only the error is logged.
 */
package com.sdk.bds.dispatcher;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.bds.config.ConfigHelper;
import com.sdk.bds.dispatcher.report.TrackServiceApi;
import com.sdk.bds.dispatcher.storage.db.BaseBean;
import com.sdk.bds.dispatcher.storage.db.DataBaseUtils;
import com.sdk.bds.http.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventMessagePool {

    private static volatile EventMessagePool instance;
    public static final int TYPE_PUT = 1;
    public static final int TYPE_REMOVE = 2;
    /**
     * Keyed by b_log_id, so putting a bean whose id is already present replaces the earlier bean
     * instead of adding a second entry.
     */
    private Map<String, BaseBean> messageMap = new HashMap<>(60);

    private EventMessagePool(){

    }

    public static EventMessagePool getInstance() {
        if (instance == null){
            synchronized (EventMessagePool.class){
                if (instance == null){
                    instance = new EventMessagePool();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty list returns early, and any type other than TYPE_PUT or TYPE_REMOVE is
     * ignored without effect.
     */
    public synchronized void handle(List<BaseBean> beans, int type){
        if (beans == null || beans.isEmpty()){
            return;
        }
        if (type == TYPE_PUT){
            for (BaseBean bean:beans){
                put(bean);
            }
        }else if(type == TYPE_REMOVE){
            for (BaseBean bean:beans){
                remove(bean);
            }
        }
    }

    /**
     * Wraps one bean in a list. The nested call re-enters the same monitor, which Java's reentrant
     * locks allow.
     */
    public synchronized void handle(BaseBean bean, int type){
        List<BaseBean> list = new ArrayList<>(1);
        list.add(bean);
        handle(list,type);
    }


    private void put(BaseBean bean){
        // A bean without a log id cannot be keyed, so it is dropped.
        if (bean==null||TextUtils.isEmpty(bean.b_log_id)){
            return;
        }
        messageMap.put(bean.b_log_id,bean);
        // For example, with a threshold of 50 the 50th distinct log id triggers report, and report
        // empties the map before the next put.
        if (messageMap.size() >= ConfigHelper.getInstance().getCacheThreshold()){
            report();
        }
    }

    private void remove(BaseBean bean){
        if (bean==null||TextUtils.isEmpty(bean.b_log_id)){
            return;
        }
        messageMap.remove(bean.b_log_id);
    }



    /**
     * 上报消息池的数据
     */
    private void report(){
        // The snapshot is taken before clear so that the callback still holds the sent beans after
        // the map has been emptied.
        List<BaseBean> beans = mapToList();
        messageMap.clear();
        TrackServiceApi.reportEvents(beans, new StringCallback() {
            @Override
            public void onSuccess(String json) {
                //成功后需要删除已上报的数据
                for (BaseBean bean : beans) DataBaseUtils.getInstance().deleteUploadedData(bean);
            }

            @Override
            public void onError(Exception e) {
                // Nothing is deleted or re-added to the pool on failure; only the message is
                // logged.
                Log.e("TAG","report failed："+e.getMessage());
            }
        });

    }

    private List<BaseBean> mapToList(){
        List<BaseBean> list = new ArrayList<>();
        for(String key:messageMap.keySet()){
            list.add(messageMap.get(key));
        }
        return list;
    }

}
