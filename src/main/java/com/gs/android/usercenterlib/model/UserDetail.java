package com.gs.android.usercenterlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the server keeps on an account (query.user.detail).
 */
public class UserDetail {
    private String email;
    private String tel;
    @SerializedName("is_tourist")
    private boolean tourist;
    @SerializedName("third_accounts")
    private List<ThirdAccount> thirdAccounts;

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public boolean isTourist() {
        return tourist;
    }

    public List<ThirdAccount> getThirdAccounts() {
        return thirdAccounts;
    }

    /**
     * An account of another service bound to this one; channel "2" (Facebook), "3" (Twitter) or
     * "4" (Apple).
     */
    public static class ThirdAccount {
        @SerializedName("channel_type")
        private String channelType;

        public String getChannelType() {
            return channelType;
        }
    }
}
