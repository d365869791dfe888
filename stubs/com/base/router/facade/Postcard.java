// Stand-in for the maker's router (not served): one navigation request with its extras.
package com.base.router.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.router.RouteTable;
import com.base.router.facade.template.IProvider;
import com.base.router.launcher.Router;

import java.util.HashMap;
import java.util.Map;

public final class Postcard {
    private static final Map<String, IProvider> PROVIDERS = new HashMap<>();
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withBundle(String key, Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    /** Starts the screen registered under the path (null back), or returns its provider. */
    public Object navigation() {
        String name = RouteTable.PATHS.get(path);
        Context context = Router.getContext();
        Class<?> type;
        try {
            type = name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            return null;
        }
        if (Activity.class.isAssignableFrom(type)) {
            if (context != null) {
                context.startActivity(new Intent(context, type).putExtras(extras)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return null;
        }
        synchronized (PROVIDERS) {
            IProvider provider = PROVIDERS.get(path);
            if (provider == null) {
                try {
                    provider = (IProvider) type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    return null;
                }
                provider.init(context);
                PROVIDERS.put(path, provider);
            }
            return provider;
        }
    }
}
