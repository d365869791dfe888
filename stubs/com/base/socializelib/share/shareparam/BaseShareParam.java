// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: what every share keeps: its biz id and target address.
package com.base.socializelib.share.shareparam;

public abstract class BaseShareParam {
    private final long shareBizId;
    private final String targetUrl;

    protected BaseShareParam(String from, long shareBizId, int shareBizType, String title, String content, String targetUrl) {
        this.shareBizId = shareBizId;
        this.targetUrl = targetUrl;
    }

    public long getShareBizId() {
        return shareBizId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
