package com.torrovel.hulubao.bean;

/**
 * Advertisement object class.
 */
public class Ad {
    /**
     * All fields are package-private, and imageUrl and linkUrl have setters but no getters, so
     * only code in this package can read those two.
     */
    String title;
    String content;
    String name;
    String imageUrl;
    String linkUrl;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getName() {
        return name;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
