// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: a text share.
package com.base.socializelib.share.shareparam;

public class ShareParamText extends BaseShareParam {
    public ShareParamText(String from, long shareBizId, int shareBizType, String title, String content, String targetUrl) {
        super(from, shareBizId, shareBizType, title, content, targetUrl);
    }
}
