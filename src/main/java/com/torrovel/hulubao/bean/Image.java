package com.torrovel.hulubao.bean;

import java.io.Serializable;

/**
 * Image object class.
 */
public class Image implements Serializable {
    String description;
    String thumbnailUrl;
    String url;

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
