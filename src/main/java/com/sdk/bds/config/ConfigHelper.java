/*
 * Supplies one game's reporting settings: init stores the game id and callback and requests the
 * server config, and each response branch sets mReportConfig before notifying the callback. A
 * parsed server config is saved in shared preferences; on failure the saved copy is used, or else
 * a default built from Constants. The int getters return fixed fallbacks while the config is null
 * or conversion throws.
 */
package com.sdk.bds.config;

import android.util.Log;

import com.sdk.bds.dispatcher.report.TrackServiceApi;
import com.sdk.bds.dispatcher.storage.db.DataBaseUtils;
import com.sdk.bds.dispatcher.storage.sp.SharedPreferencesProvider;
import com.sdk.bds.http.StringCallback;
import com.sdk.bds.threadpool.ThreadManager;
import com.sdk.bds.utils.ConvertUtils;

import com.google.gson.Gson;

import static com.sdk.bds.constants.Constants.BATCH_COUNT;
import static com.sdk.bds.constants.Constants.CACHE_THRESHOLD;
import static com.sdk.bds.constants.Constants.INTERVAL;
import static com.sdk.bds.constants.Constants.LOG_COUNT;
import static com.sdk.bds.constants.Constants.LOG_ENABLE;
import static com.sdk.bds.constants.Constants.MAX_INTERVAL;
import static com.sdk.bds.constants.Constants.MAX_REPORT_COUNT;
import static com.sdk.bds.constants.Constants.WIFI_ONLY;

public class ConfigHelper {

    private static volatile ConfigHelper instance;
    private static final String SP_CONFIG = "sp_config";
    private ConfigInfo mReportConfig;
    private ConfigCallback callback;
    private String gameId;

    private ConfigHelper() {
    }

    public interface ConfigCallback {
        void callback(ConfigInfo info);
    }

    public static ConfigHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigHelper.class) {
                if (instance == null) {
                    // The second null check under the lock stops two threads that both passed the
                    // first check from each creating an instance.
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each call overwrites the game id and callback and sends a new request, so the callback set
     * last receives every later result.
     */
    public void init(String gameId,ConfigCallback callback) {
        this.callback = callback;
        this.gameId = gameId;
        getRemoteReportConfig();
    }

    private void callback() {
        if (callback != null) {
            callback.callback(mReportConfig);
        }
    }

    private void getLocalReportConfig() {
        // Returns the config saved by a prior successful fetch; defaults are built only when
        // nothing is stored.
        ConfigInfo configInfo = SharedPreferencesProvider.getInstance().getSerializable(SP_CONFIG, ConfigInfo.class);
        if (configInfo == null) {
            mReportConfig = new DefaultConfigBuilder()
                    .setCacheThreshold(CACHE_THRESHOLD)
                    .setInterval(INTERVAL)
                    .setLocalMaxCount(LOG_COUNT)
                    .setLogEnable(LOG_ENABLE)
                    .setMaxInterval(MAX_INTERVAL)
                    .setWifiOnly(WIFI_ONLY)
                    .setBatchCount(BATCH_COUNT)
                    .setMaxReportCount(MAX_REPORT_COUNT)
                    .setOverflow("5")
                    .build();
        } else {
            mReportConfig = configInfo;
        }

    }

    public ConfigInfo getReportConfig() {
        return mReportConfig;
    }

    public int getBatchCount() {
        try {
            // A null mReportConfig throws inside the try, so before any response arrives this
            // returns 10.
            return ConvertUtils.stringToInteger(mReportConfig.getBatchCount());
        } catch (Exception e) {
            return 10;
        }
    }

    public int getInterval() {
        try {
            return ConvertUtils.stringToInteger(mReportConfig.getInterval());
        } catch (Exception e) {
            return 30;
        }
    }

    public int getMaxInterval() {
        try {
            return ConvertUtils.stringToInteger(mReportConfig.getMaxInterval());
        } catch (Exception e) {
            return 300 * 1000;
        }
    }

    /**
     * Limit on stored unsent records used by deleteLocal; the default config fills it from
     * LOG_COUNT.
     */
    private int getMaxLocal() {
        try {
            return ConvertUtils.stringToInteger(mReportConfig.getMaxLocal());
        } catch (Exception e) {
            return 10000;
        }
    }

    public int getCacheThreshold() {
        try {
            return ConvertUtils.stringToInteger(mReportConfig.getThreshold());
        } catch (Exception e) {
            return 20;
        }
    }

    public boolean isEnable() {
        // Only the exact lowercase string "true" enables logging; "TRUE" or a null field counts as
        // disabled.
        return "true".equals(mReportConfig.getLogEnable());
    }

    private void getRemoteReportConfig() {
        TrackServiceApi.getConfig(gameId, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A JSON parse error throws and falls to the catch; Gson returns null for
                    // empty input, which the else branch handles.
                    ConfigInfo configInfo = new Gson().fromJson(result, ConfigInfo.class);
                    if (configInfo != null) {
                        mReportConfig = configInfo;
                        SharedPreferencesProvider.getInstance().putSerializable(SP_CONFIG, mReportConfig);
                    } else {
                        getLocalReportConfig();
                    }
                } catch (Exception e) {
                    getLocalReportConfig();
                }
                callback();
            }

            @Override
            public void onError(Exception error) {
                // The saved or default config is loaded before callback(), so the listener gets a
                // non-null config even when the request fails.
                getLocalReportConfig();
                Log.e("TAG", "config error: " + error.getMessage());
                callback();

            }
        });
    }

    public void deleteLocal() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Any exception from the query or delete is swallowed, so a database failure only
                // skips this trim.
                try {
                    int count = DataBaseUtils.getInstance().queryUnUploadCount();
                    if (count > getMaxLocal()) {
                        // Deletes just the excess: with 10500 unsent rows and a limit of 10000,
                        // 500 is passed to deleteExpiredData.
                        DataBaseUtils.getInstance().deleteExpiredData(count - getMaxLocal());
                    }
                } catch (Exception ignore) {

                }
            }
        });
    }
}
