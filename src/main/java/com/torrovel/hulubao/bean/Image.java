/*
 * Holds a picture URL plus width and height strings; only the URL has a getter. It is
 * Serializable, like Bbs and Market, which hold lists of it.
 */
package com.torrovel.hulubao.bean;

import java.io.Serializable;

/**
 * Image object class.
 */
public class Image implements Serializable {
    String height;
    String width;
    String url;

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setWidth(String width) {
        this.width = width;
    }

    public final void setHeight(String height) {
        this.height = height;
    }
}
