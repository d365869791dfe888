// Stand-in for Facebook's SDK (com.facebook.share.model): an image to share.
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhotoContent {
    private final Uri imageUrl;

    private SharePhotoContent(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public static final class Builder {
        private Uri imageUrl;

        /**
         * In Facebook's SDK setImageUrl belongs to SharePhoto; this content takes photos.
         */
        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(imageUrl);
        }
    }
}
