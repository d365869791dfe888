// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the signed-in user.
package com.onesdk.android.main.shell.model;

public class User {
    public String uid;
    public String userName;
    public String channelId;
    public String token;
    public String avatar;
    public String channelLoginType;
    public String idToken;
    public String loginQRCodePlatform;

    public User(String uid, String userName, String channelId, String token) {
        this.uid = uid;
        this.userName = userName;
        this.channelId = channelId;
        this.token = token;
    }

    public User(String uid, String userName, String channelId, String token, String avatar) {
        this(uid, userName, channelId, token);
        this.avatar = avatar;
    }
}
