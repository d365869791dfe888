// Stand-in for AIHelp's customer-service SDK (net.aihelp): the user the conversations belong to.
package net.aihelp.config;

import net.aihelp.config.enums.PushPlatform;

public final class UserConfig {
    private final String userId;
    private final String userName;
    private final String serverId;
    private final String userTags;
    private final String pushToken;
    private final PushPlatform pushPlatform;
    private final String customData;
    private final boolean syncCrmInfo;

    private UserConfig(Builder builder) {
        userId = builder.userId;
        userName = builder.userName;
        serverId = builder.serverId;
        userTags = builder.userTags;
        pushToken = builder.pushToken;
        pushPlatform = builder.pushPlatform;
        customData = builder.customData;
        syncCrmInfo = builder.syncCrmInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUserTags() {
        return userTags;
    }

    public String getPushToken() {
        return pushToken;
    }

    public PushPlatform getPushPlatform() {
        return pushPlatform;
    }

    public String getCustomData() {
        return customData;
    }

    public boolean isSyncCrmInfo() {
        return syncCrmInfo;
    }

    public static final class Builder {
        private String userId;
        private String userName;
        private String serverId;
        private String userTags;
        private String pushToken;
        private PushPlatform pushPlatform;
        private String customData;
        private boolean syncCrmInfo;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setUserTags(String userTags) {
            this.userTags = userTags;
            return this;
        }

        public Builder setPushToken(String pushToken) {
            this.pushToken = pushToken;
            return this;
        }

        public Builder setPushPlatform(PushPlatform pushPlatform) {
            this.pushPlatform = pushPlatform;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setSyncCrmInfo(boolean syncCrmInfo) {
            this.syncCrmInfo = syncCrmInfo;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
