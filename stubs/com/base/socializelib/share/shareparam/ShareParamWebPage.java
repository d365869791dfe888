// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: a web-page share; its thumbnail is not kept.
package com.base.socializelib.share.shareparam;

public class ShareParamWebPage extends BaseShareParam {
    public ShareParamWebPage(String from, long shareBizId, int shareBizType, String title, String content, String targetUrl) {
        super(from, shareBizId, shareBizType, title, content, targetUrl);
    }

    public void setThumb(ShareImage thumb) {
    }
}
