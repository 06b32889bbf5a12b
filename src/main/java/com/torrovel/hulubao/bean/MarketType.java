package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Market Type object class.
 */
public class MarketType {
    String code;
    String name;
    String iconUrl;

    List<MarketType> children;

    /**
     * Leaves every field null.
     */
    public MarketType() {
        super();
    }

    /**
     * Does not set children, so getChildren returns null until setChildren is called.
     */
    public MarketType(String code, String name, String iconUrl) {
        this.code = code;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public final List<MarketType> getChildren() {
        return children;
    }

    public final void setChildren(List<MarketType> children) {
        this.children = children;
    }

    public final String getName() {
        return name;
    }

    public final String getIconUrl() {
        return iconUrl;
    }
}
