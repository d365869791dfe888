/*
 * Process-wide key-value store over the private "trackingData" shared-preferences file, opened
 * once when the lazily created singleton is built. Every write goes through one shared Editor and
 * is applied right away, while reads go straight to the SharedPreferences object. Serializable
 * objects are stored as strings converted by ConvertUtils.
 */
package com.sdk.bds.dispatcher.storage.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.bds.constants.GlobeContext;
import com.sdk.bds.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Set;

public class SharedPreferencesProvider {

    private SharedPreferencesProvider() {
    }

    private static volatile SharedPreferencesProvider mInstance;

    /**
     * Double-checked locking on the volatile field: the first call builds the instance, and the
     * field initializers below need GlobeContext to already hold a context at that moment.
     */
    public static SharedPreferencesProvider getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesProvider.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opened in a field initializer, so the file is bound on the first getInstance call and this
     * same object serves every getter afterwards.
     */
    private SharedPreferences sharedPreferences = GlobeContext.getGlobeContext().getSharedPreferences("trackingData", Context.MODE_PRIVATE);
    /**
     * One Editor is reused by every put, remove and clear call; each then calls apply, which
     * updates memory at once and writes to disk in the background.
     */
    @SuppressLint("CommitPrefEdits")
    private SharedPreferences.Editor editor = sharedPreferences.edit();

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * putLong unboxes the value, so passing a null Long throws NullPointerException.
     */
    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public <T> void putSerializable(String key, Serializable value) {
        editor.putString(key, ConvertUtils.serializableToString(value));
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    public void clear() {
        editor.clear();
        editor.apply();
    }

    public Integer getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public Float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return sharedPreferences.getStringSet(key, defValues);
    }

    /**
     * Reads the stored string with an empty default and lets ConvertUtils rebuild an instance of
     * clazz from it.
     */
    public <T> T getSerializable(String key, Class<T> clazz) {
        return ConvertUtils.stringToSerializable(getString(key, ""), clazz);
    }
}
