/*
 * Wires up the SDK: it records the env, stores the context, prepares the HTTP client and asks
 * ConfigHelper for the game's config. Only when the callback delivers a non-null config that
 * allows tracking is TrackingDataInstaller initialized. It gets a delegate whose device getters
 * return an empty string for any key named in the config's reject params. Until that happens,
 * TrackingDataAPI.report drops every event.
 */
package com.sdk.bds;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sdk.bds.config.ConfigHelper;
import com.sdk.bds.config.ConfigInfo;
import com.sdk.bds.constants.Constants;
import com.sdk.bds.constants.GlobeContext;
import com.sdk.bds.devices.TrackBaseInfoDelegate;
import com.sdk.bds.http.HttpClientUtils;
import com.sdk.bds.utils.DeviceUtils;

public class TrackingDataInitHelper {

    /**
     * The delegate captures context, game_id and channel_id, so its getters read them whenever the
     * installer calls, not only during this call.
     */
    public static void init(final Context context, final String game_id, final String channel_id, final String env) {
        // Turns a null or empty env into "", so B_ENV is never null after init.
        TrackingDataAPI.B_ENV = TextUtils.isEmpty(env) ? "" : env;
        GlobeContext.setGlobeContext(context);
        HttpClientUtils.getInstance().init();
        ConfigHelper.getInstance().init(game_id, new ConfigHelper.ConfigCallback() {
            @Override
            public void callback(ConfigInfo info) {
                // A null config leaves the SDK uninitialized, so reports keep being dropped.
                if (info == null) return;
                // Tracking is on when the config says so, or when the non-empty whitelist contains
                // the device radio version as a substring (a device without a radio has none).
                if (info.isTrack() || (!TextUtils.isEmpty(info.getWhiteList()) && Build.getRadioVersion() != null && info.getWhiteList().contains(Build.getRadioVersion()))) {
                    // Each getter below tests whether this string contains its key; this is a
                    // substring test, so a key inside a longer listed word also matches and blanks
                    // that value.
                    final String rejectParam = info.getRejectParams();
                    try {
                        // Any Throwable from the installer is swallowed; because the installer
                        // sets its flag only as its last step, a failure leaves tracking off.
                        TrackingDataInstaller.getInstance().init(new TrackBaseInfoDelegate() {
                            @Override
                            public String getBuvid() {
                                if (rejectParam.contains(Constants.KEY_BUVID)) {
                                    return "";
                                }
                                return DeviceUtils.getBuvid(context);
                            }

                            @Override
                            public String getUdid() {
                                if (rejectParam.contains(Constants.KEY_UDID)) {
                                    return "";
                                }
                                return DeviceUtils.getUdid(context);
                            }

                            @Override
                            public String getIMEI() {
                                if (rejectParam.contains(Constants.KEY_IMEI)) {
                                    return "";
                                }
                                return DeviceUtils.getIMEI(context);
                            }

                            // The game and channel ids are always returned; reject params never
                            // blank them.
                            @Override
                            public String getGameId() {
                                return game_id;
                            }

                            @Override
                            public String getChId() {
                                return channel_id;
                            }

                            @Override
                            public String getNetwork() {
                                if (rejectParam.contains(Constants.KEY_NET)) {
                                    return "";
                                }
                                return DeviceUtils.getNetworkType(context);
                            }

                            @Override
                            public String getWifiMac() {
                                if (rejectParam.contains(Constants.KEY_MAC)) {
                                    return "";
                                }
                                return DeviceUtils.getWifiMac(context);
                            }

                            @Override
                            public String getOaid() {
                                if (rejectParam.contains(Constants.KEY_OAID)) {
                                    return "";
                                }
                                return "";
                            }

                            @Override
                            public String getFts() {
                                if (rejectParam.contains(Constants.KEY_FTS)) {
                                    return "";
                                }
                                return DeviceUtils.getInstallTime(context);
                            }
                        });
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

}
