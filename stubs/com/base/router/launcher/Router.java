// Stand-in for the maker's router (not served). build(path) looks the path up in RouteTable;
// navigation() starts the screen, or returns the provider (made and init'ed once), or returns null
// for an unknown path.
package com.base.router.launcher;

import android.content.Context;

import com.base.router.facade.Postcard;

public final class Router {
    private static final Router INSTANCE = new Router();
    private static Context sContext;

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /** Gives the router the application context that screens are started from. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
