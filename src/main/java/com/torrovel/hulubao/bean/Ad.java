package com.torrovel.hulubao.bean;

/**
 * Advertisement object class.
 */
public class Ad {
    /**
     * All fields are package-private, and id and linkUrl have setters but no getters, so
     * only code in this package can read those two.
     */
    String targetId;
    String targetType;
    String imageUrl;
    String id;
    String linkUrl;

    public final String getTargetId() {
        return targetId;
    }

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public final String getTargetType() {
        return targetType;
    }

    public final void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
