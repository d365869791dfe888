// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: what every share holds.
package com.base.socializelib.share.shareparam;

public abstract class BaseShareParam {
    private final String from;
    private final long shareBizId;
    private final int shareBizType;
    private final String title;
    private final String content;
    private final String targetUrl;

    protected BaseShareParam(String from, long shareBizId, int shareBizType, String title, String content, String targetUrl) {
        this.from = from;
        this.shareBizId = shareBizId;
        this.shareBizType = shareBizType;
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    public String getFrom() {
        return from;
    }

    public long getShareBizId() {
        return shareBizId;
    }

    public int getShareBizType() {
        return shareBizType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
