/*
 * Collects OS, hardware and app-package facts into one map, once per process, using a lazily
 * created singleton. The first build call that finds the map empty fills it from Build fields, the
 * package manager, secure settings and the SDK environment value. Later calls return the same
 * static map unchanged, so the Context passed to them is not used.
 */
package com.sdk.bds.devices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.sdk.bds.TrackingDataAPI;
import com.sdk.bds.constants.Constants;

import java.util.HashMap;
import java.util.Map;

public class NormalDeviceInfoBuilder {
    private static volatile NormalDeviceInfoBuilder instance;
    /**
     * A static cache handed back as-is by build, so callers share and can modify one map.
     */
    private static Map<String,String> deviceInfo = new HashMap<>(10);
    public static NormalDeviceInfoBuilder getInstance(){
        if (instance == null){
            synchronized (NormalDeviceInfoBuilder.class){
                if (instance == null){
                    instance = new NormalDeviceInfoBuilder();
                }
            }
        }
        return instance;
    }

    public Map<String,String> build(Context context){
        // The map is filled only when empty, so its values reflect the Context given on the first
        // call.
        if (deviceInfo.isEmpty()){
            deviceInfo.put(Constants.KEY_OS, "android");
            deviceInfo.put(Constants.KEY_OS_VER, String.valueOf(Build.VERSION.RELEASE));
            deviceInfo.put(Constants.KEY_OS_API, String.valueOf(Build.VERSION.SDK_INT));
            deviceInfo.put(Constants.KEY_ANDROID_ID, getAndroidId(context));
            deviceInfo.put(Constants.KEY_MODEL, Build.MODEL);
            deviceInfo.put(Constants.KEY_BRAND, Build.BRAND);
            deviceInfo.put(Constants.KEY_APP_VER_NAME,getVersionName(context));
            deviceInfo.put(Constants.KEY_APP_VER_CODE,getVersionCode(context));
            // Only the single primary ABI is recorded, not the full list of supported ABIs.
            deviceInfo.put(Constants.KEY_ABI,Build.CPU_ABI);
            deviceInfo.put(Constants.KEY_FINGER_PRINT,Build.FINGERPRINT);
            deviceInfo.put(Constants.KEY_ENV, TrackingDataAPI.B_ENV);
        }
        return deviceInfo;
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Converted to text because the map holds only strings.
            return String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup stores the marker "N/A" instead of propagating the exception
            // into build.
            return "N/A";
        }
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    private static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null when the manifest declares none, and in that case the map
            // stores null.
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    private String getAndroidId(Context context){
        try{
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            // Any exception from the settings lookup yields the same "N/A" marker used by the
            // version helpers.
            return "N/A";
        }
    }

}
