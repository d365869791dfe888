// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: what the game shares: text, a link, an image or a thumbnail.
package com.onesdk.android.misc.ext.model;

import android.net.Uri;

public class ShareParam {
    private String from;
    private String shareBizId;
    private String shareBizType;
    private String title;
    private String content;
    private Uri targetUri;
    private ShareImage image;
    private ShareImage thumbnail;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** The share's business id, numeric text. */
    public String getShareBizId() {
        return shareBizId;
    }

    public void setShareBizId(String shareBizId) {
        this.shareBizId = shareBizId;
    }

    /** The share's business type, numeric text. */
    public String getShareBizType() {
        return shareBizType;
    }

    public void setShareBizType(String shareBizType) {
        this.shareBizType = shareBizType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    public ShareImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ShareImage thumbnail) {
        this.thumbnail = thumbnail;
    }
}
