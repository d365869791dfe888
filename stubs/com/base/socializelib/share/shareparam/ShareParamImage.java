// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: an image share.
package com.base.socializelib.share.shareparam;

public class ShareParamImage extends BaseShareParam {
    private ShareImage image;

    public ShareParamImage(String from, long shareBizId, int shareBizType, String title, String content, String targetUrl) {
        super(from, shareBizId, shareBizType, title, content, targetUrl);
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }
}
