/*
 * Holds one tracking event as a row of BaseBean_new: event name, log id, two forms of the creation
 * time, log type, an immediate-report flag, an sn value and three string maps. The maps live only
 * in memory; the table stores their Gson JSON in commonString, dynamicString and extensionString.
 * The argument constructor fills everything for a new event, while the empty one lets rows read
 * back from the table be rebuilt field by field, leaving the three maps empty.
 */
package com.sdk.bds.dispatcher.storage.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.sdk.bds.TrackingDataAPI;
import com.sdk.bds.constants.GlobeContext;
import com.sdk.bds.devices.DynamicParamsBuilder;
import com.sdk.bds.devices.NormalDeviceInfoBuilder;
import com.sdk.bds.utils.ConvertUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Entity(tableName = "BaseBean_new")
public class BaseBean {
    /**
     * Stays 0 until the row is inserted; the insert turns 0 into NULL so SQLite picks the key, and
     * the new key is not written back to this object by the insert call.
     */
    @PrimaryKey(autoGenerate = true)
    public int _id;

    @ColumnInfo(name = "log_id")
    public String b_log_id;
    @ColumnInfo(name = "timestamp")
    public long b_utc_timestamp;

    @ColumnInfo(name = "datetime")
    public String b_datetime;


    @ColumnInfo(name = "event_name")
    public String b_eventname;  //事件名称
    @ColumnInfo(name = "log_type")
    public String log_type;  //日志类型
    // 是否立即上报
    @ColumnInfo(name="is_focus")
    public boolean is_focus = false;


    @ColumnInfo(name="sn")
    public int sn;

    @ColumnInfo(name = "common")
    public String commonString;
    /**
     * Not a column, so a bean read back from the table has an empty map here and the data is only
     * in commonString.
     */
    @Ignore
    public Map<String, String> common = new HashMap<>();

    @ColumnInfo(name = "dynamic")
    public String dynamicString;
    @Ignore
    public Map<String, String> dynamic = new HashMap<>();

    @ColumnInfo(name = "extensions")
    public String extensionString;
    @Ignore
    public Map<String, String> extensions = new HashMap<>();

    public BaseBean() {
    }

    public BaseBean(String eventName, boolean isImmediate,Map<String, String> extensionParams) {
        this.b_eventname = eventName;
        this.is_focus = isImmediate;
        // extensionParams must not be null, since new HashMap(null) throws
        // NullPointerException.
        this.extensions = new HashMap<>(extensionParams);
        this.common = new HashMap<>(NormalDeviceInfoBuilder.getInstance().build(GlobeContext.getGlobeContext()));
        this.dynamic = new HashMap<>(DynamicParamsBuilder.getInstance().build());

        // Serialized once, here; later changes to the three maps are not reflected in these
        // strings unless they are serialized again.
        this.commonString = new Gson().toJson(this.common);
        this.extensionString = new Gson().toJson(this.extensions);
        this.dynamicString = new Gson().toJson(this.dynamic);

        this.b_log_id = UUID.randomUUID().toString();
        this.b_utc_timestamp = System.currentTimeMillis();
        this.b_datetime = ConvertUtils.getSecondsTimestampString();
        this.log_type = "event_track";

        if(isImmediate){
            this.sn = TrackingDataAPI.SN_REAL_TIME;
        }else{
            this.sn = TrackingDataAPI.SN_FIXED_ITEM;
        }
    }
}
