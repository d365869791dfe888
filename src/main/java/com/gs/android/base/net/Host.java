package com.gs.android.base.net;

/**
 * The base addresses of the SDK's servers, without a trailing '/' (NetPath's paths begin with
 * one). They are read from the system property gs.sdk.host when this class is first used; without
 * it no server is known and every request fails.
 */
public class Host {
    public static String loginHost = System.getProperty("gs.sdk.host", "");
    public static String payHost = System.getProperty("gs.sdk.host", "");
    public static String configAiHelpCsHost = System.getProperty("gs.sdk.host", "");
}
