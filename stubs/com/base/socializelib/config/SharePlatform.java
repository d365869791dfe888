// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: where a share goes, with the source name its results carry.
package com.base.socializelib.config;

public enum SharePlatform {
    QQ("QQ"),
    QQ_ZONE("QZONE"),
    WEIXIN("WEIXIN"),
    WEIXIN_CIRCL("WEIXIN_CIRCL"),
    SINA("SINA"),
    DYNAMIC("DYNAMIC"),
    TAPTAP("TAPTAP");

    private final String source;

    SharePlatform(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
