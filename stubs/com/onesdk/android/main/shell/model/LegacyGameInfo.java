// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the game's ids as the plug-in knows them.
package com.onesdk.android.main.shell.model;

public class LegacyGameInfo {
    private final String appId;
    private final String merchantId;
    private final String serverId;
    private final String appKey;
    private String serverName;

    public LegacyGameInfo(String appId, String merchantId, String serverId, String appKey) {
        this.appId = appId;
        this.merchantId = merchantId;
        this.serverId = serverId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
