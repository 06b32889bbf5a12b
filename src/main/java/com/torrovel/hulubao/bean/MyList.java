/*
 * Holds a summary of one list as strings: id, name, item count and picture URL, each with a plain
 * get/set pair. count stays text, so a caller needing a number must parse it and handle null or
 * non-numeric values.
 */
package com.torrovel.hulubao.bean;

/**
 * MyList object class.
 */
public class MyList {
    String id;
    String name;
    String count;
    String imageUrl;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCount() {
        return count;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
