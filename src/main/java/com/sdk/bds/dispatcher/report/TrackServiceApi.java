/*
 * Sends tracking events to the collection service and fetches remote config over HTTP.
 * reportEvents turns each BaseBean into one flat JSON object: fixed fields first, then dynamic,
 * common and extension entries, with the KEY_CP_PARAM entry expanded into a nested object. The
 * batch is posted under the app id with an L-Sign header computed over the exact body text. Before
 * that, convert restores each bean's maps from their stored JSON strings when the maps are absent
 * or empty.
 */
package com.sdk.bds.dispatcher.report;

import android.text.TextUtils;

import com.sdk.bds.TrackingDataAPI;
import com.sdk.bds.constants.Constants;
import com.sdk.bds.dispatcher.storage.db.BaseBean;
import com.sdk.bds.http.HttpClientUtils;
import com.sdk.bds.http.StringCallback;
import com.sdk.bds.utils.SignUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackServiceApi {

    /**
     * 批量上报
     * @param events
     * @param callback
     */
    public static void reportEvents(List<BaseBean> events, StringCallback callback){
        // A null or empty batch sends nothing and never invokes the callback.
        if (events == null || events.isEmpty()){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // If anything in this block throws, the exception is swallowed and the request still goes
        // out with whatever jsonObject held by then, for example only the app id.
        try {
            jsonObject.put(Constants.KEY_APP_ID, TrackingDataAPI.GAME_ID);
            JSONArray data = new JSONArray();
            for(BaseBean trackEvent:events){
                // Mutates the bean in place so that its three maps are populated before they are
                // read below.
                convert(trackEvent);
                JSONObject json = new JSONObject();
                json.put(Constants.KEY_LOG_ID, trackEvent.b_log_id);
                json.put(Constants.KEY_EVENT_NAME, trackEvent.b_eventname);
                json.put(Constants.KEY_TIMESTAMP,trackEvent.b_utc_timestamp);
                json.put(Constants.KEY_DATETIME,trackEvent.b_datetime);
                json.put(Constants.KEY_LOG_TYPE,trackEvent.log_type);
                json.put(Constants.KEY_IS_FOCUS,trackEvent.is_focus);
                json.put(Constants.KEY_SN,trackEvent.sn);
                // Every key is written with put, so a key found in several maps ends with the
                // value from the later map (extensions over common over dynamic). Any of these
                // maps can also overwrite the fixed fields written above.
                if (trackEvent.dynamic!=null)
                    for(String key:trackEvent.dynamic.keySet()){
                        json.put(key,trackEvent.dynamic.get(key));
                    }
                if (trackEvent.common!=null)
                    for(String key:trackEvent.common.keySet()){
                        json.put(key,trackEvent.common.get(key));
                    }
                if (trackEvent.extensions!=null){
                    for(String key:trackEvent.extensions.keySet()){
                        // This extension value arrives as a JSON string. It is parsed into an
                        // object so the payload carries nested JSON rather than an escaped string.
                        if (Constants.KEY_CP_PARAM.equals(key)){
                            json.put(Constants.KEY_CP_PARAM,getCpParam(trackEvent.extensions.get(key)));
                            continue;
                        }
                        json.put(key,trackEvent.extensions.get(key));
                    }
                }
                data.put(json);
            }
            jsonObject.put(Constants.KEY_DATA, data);
        }catch (Exception e){
        }
        // The same string is both signed and sent as the body, so the two must stay identical.
        String data = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

        HttpClientUtils.doRequest("https://collect.example/v1/sync_event")
                .setHeaders("L-Sign", SignUtils.signAlgorithm(data))
                .setHeaders("Content-Type","application/json")
                .setHeaders("Accept","application/json")
                .setRequestBody(requestBody)
                .execute(callback);
    }

    /**
     * Returns an empty object for empty or unparseable input, so the field is always sent as a
     * JSON object.
     */
    private static JSONObject getCpParam(String cp_param) {
        JSONObject json =new JSONObject();
        if (!TextUtils.isEmpty(cp_param)){
            try {
                // Gson parses untyped numbers as Double, so a value such as {"level":5} is sent as
                // level 5.0.
                Map data = new Gson().fromJson(cp_param,Map.class);
                if (data!=null) {
                    for(String key:(Set<String>) data.keySet()){
                        json.put(key,data.get(key));
                    }
                }
            }catch (Exception e){
            }
        }
        return json;
    }


    /**
     * 上报单个事件
     * @param event
     * @param callback
     */
    public static void reportEvent(BaseBean event, StringCallback callback){
        // A null event is dropped here; any other event goes through the batch path as a
        // one-element list.
        if (event == null){return;}
        List<BaseBean> list = new ArrayList<>(1);
        list.add(event);
        reportEvents(list,callback);
    }

    /**
     * Sends appId as a request parameter and passes the raw response to the callback; the HTTP
     * method is chosen inside HttpClientUtils.
     */
    public static void getConfig(String appId, StringCallback callback){
        HttpClientUtils.doRequest("https://collect.example/v1/get_config")
                .setParams("appId",appId)
                .execute(callback);
    }

    /**
     * Each map is rebuilt only when it is null or empty, so a populated map takes precedence over
     * its string. A parse failure leaves that map empty, and the other two maps are still handled
     * because each has its own try block.
     */
    private static void convert(BaseBean bean){
        try {
            if (bean.common==null||bean.common.isEmpty()){
                bean.common = new HashMap<>();
                if (!TextUtils.isEmpty(bean.commonString)){
                    bean.common.putAll(new Gson().fromJson(bean.commonString, Map.class));
                }
            }

        }catch (Exception e){}

        try {
            if (bean.dynamic==null||bean.dynamic.isEmpty()){
                bean.dynamic= new HashMap<>();
                if (!TextUtils.isEmpty(bean.dynamicString)){
                    bean.dynamic.putAll(new Gson().fromJson(bean.dynamicString, Map.class));
                }
            }
        }catch (Exception e){}

        try {
            if (bean.extensions==null||bean.extensions.isEmpty()){
                bean.extensions=new HashMap<>();
                if (!TextUtils.isEmpty(bean.extensionString)) {
                    bean.extensions.putAll(new Gson().fromJson(bean.extensionString, Map.class));
                }
            }
        }catch (Exception e){}
    }

}
