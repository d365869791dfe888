package com.sdk.bds.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sdk.bds.constants.Constants;
import com.sdk.bds.dispatcher.storage.sp.SharedPreferencesProvider;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device facts for the event fields. Each getter gives "" when the fact cannot be read.
 */
public class DeviceUtils {

    /**
     * An id made once on this install and kept in the SDK's preferences.
     */
    public static String getBuvid(Context context) {
        return savedId(Constants.SP_BUVID);
    }

    public static String getUdid(Context context) {
        return savedId(Constants.SP_UDID);
    }

    private static synchronized String savedId(String key) {
        String id = SharedPreferencesProvider.getInstance().getString(key, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPreferencesProvider.getInstance().putString(key, id);
        }
        return id;
    }

    /**
     * Needs READ_PHONE_STATE, which newer systems give no app.
     */
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The type name of the connected network, such as WIFI or MOBILE, or "none" when offline.
     */
    public static String getNetworkType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null || !info.isConnected() ? "none" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMac(Context context) {
        try {
            String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first install time of this app, in milliseconds since the epoch.
     */
    public static String getInstallTime(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Free bytes on the data partition.
     */
    public static long getAvailableLength() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * The first IPv4 address of this device that is not a loopback address.
     */
    public static String getNetAddress(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
