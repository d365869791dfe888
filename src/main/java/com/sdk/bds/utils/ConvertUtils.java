package com.sdk.bds.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ConvertUtils {

    /**
     * Throws NumberFormatException for null or non-numeric text; ConfigHelper's getters then use
     * their fallbacks.
     */
    public static int stringToInteger(String value) {
        return Integer.parseInt(value.trim());
    }

    /**
     * The object's Java serialization in Base64, or null when it cannot be serialized.
     */
    public static String serializableToString(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads back what serializableToString wrote. Empty text, unreadable data or another class
     * give null.
     */
    public static <T> T stringToSerializable(String value, Class<T> clazz) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            Object object = in.readObject();
            return clazz.isInstance(object) ? clazz.cast(object) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The current time in whole seconds since the epoch, as text.
     */
    public static String getSecondsTimestampString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
