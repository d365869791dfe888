// Stand-in for Facebook's SDK (com.facebook.share.model): a link and/or hashtag to share.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private final Uri contentUrl;
    private final String hashtag;

    private ShareLinkContent(Uri contentUrl, String hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getHashtag() {
        return hashtag;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String hashtag;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setHashtag(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, hashtag);
        }
    }
}
