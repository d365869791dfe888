/*
 * Looks up Android resource ids by name at run time, for the package the given Context reports,
 * instead of using compile-time R constants. Most getters call Resources.getIdentifier with a
 * fixed resource type. They return 0 when the context is null, which matches what getIdentifier
 * returns for an unknown name. Styleable entries are read by reflection on the R$styleable class,
 * either as an int index or as an int array.
 */
package com.game.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Field;

public class UniResourceUtils {
    /**
     * Zero is never a valid resource id, so callers can test for it to detect both a null context
     * and a name that was not found.
     */
    private static final int DEFAULT_RES_VALUE = 0;

    /**
     * 获取资源ID
     */
    @SuppressLint("DiscouragedApi")
    public static int getLayoutId(Context context, String name) {
        if (context  != null) {
            // The name is matched only within the layout type. For example, "activity_main" finds
            // R.layout.activity_main but not a string with that name.
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    @SuppressLint("DiscouragedApi")
    public static int getStringId(Context context, String stringKey) {
        if (context  != null) {
            return context.getResources().getIdentifier(stringKey, "string", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static String getString(Context context, String stringKey) {
        if (context  != null) {
            // An unknown key makes getStringId return 0, and Resources.getString throws
            // Resources.NotFoundException for that id instead of returning a default.
            return context.getResources().getString(getStringId(context, stringKey));
        }
        // With a null context the result is the text "0", not null or an empty string.
        return DEFAULT_RES_VALUE+"";
    }

    @SuppressLint("DiscouragedApi")
    public static int getDrawableId(Context context, String drawableKey) {
        if (context  != null) {
            return context.getResources().getIdentifier(drawableKey, "drawable", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    @SuppressLint("DiscouragedApi")
    public static int getStyleId(Context context, String styleKey) {
        if (context  != null) {
            return context.getResources().getIdentifier(styleKey, "style", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStyleableId(Context context, String styleableKey) {
        if (context  != null) {
            // Styleables are fields of R.styleable, not entries of the resource table that
            // getIdentifier looks in.
            try {
                // getInt(null) reads a static int field. For example, with package com.example.app
                // it reads com.example.app.R$styleable.<key>. A field that holds an int array
                // rather than an int makes getInt throw, and execution lands in the catch.
                return Class.forName(context.getPackageName() + ".R$styleable").getField(styleableKey).getInt(null);
            } catch (Throwable e) {
                return DEFAULT_RES_VALUE;
            }
        }
        return DEFAULT_RES_VALUE;
    }

    @SuppressLint("DiscouragedApi")
    public static int getAnimId(Context context, String animName){
        if (context  != null){
            return context.getResources().getIdentifier(animName, "anim", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    @SuppressLint("DiscouragedApi")
    public static int getId(Context context, String name){
        if (context  != null){
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    @SuppressLint("DiscouragedApi")
    public static int getColorId(Context context, String name){
        if (context  != null){
            return context.getResources().getIdentifier(name, "color", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    @SuppressLint("DiscouragedApi")
    public static int getDimenId(Context context, String name){
        if (context  != null){
            return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    @SuppressLint("DiscouragedApi")
    public static int getAttrId(Context context, String name){
        if (context  != null){
            return context.getResources().getIdentifier(name, "attr", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 获取R.styleable.中变量定义的是int数组类型的变量
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String typeName) {
        // Context is not null-checked here. A null context fails at getPackageName inside this
        // try, and the method returns null.
        try {
            Class<?> cls = Class.forName(context.getPackageName() + ".R$styleable");
            // Scans the public fields for an exact, case-sensitive name match and returns the
            // first one found.
            for (Field field : cls.getFields()) {
                if (field.getName().equals(typeName)) {
                    // A matching field that is not an int array throws ClassCastException, which
                    // is caught and yields null.
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable e) {
            return null;
        }
        // When no field has that name the method also returns null, so null stands for every
        // failure.
        return null;
    }
}
