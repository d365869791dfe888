// Stand-in for Facebook's SDK (com.facebook.share.model): a hashtag to share.
package com.facebook.share.model;

public final class ShareLinkContent {
    private final String hashtag;

    private ShareLinkContent(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getHashtag() {
        return hashtag;
    }

    public static final class Builder {
        private String hashtag;

        /**
         * Facebook's SDK sets this through setShareHashtag with a ShareHashtag object.
         */
        public Builder setHashtag(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(hashtag);
        }
    }
}
