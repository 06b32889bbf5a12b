/*
 * Forms a category tree in which each node has code, type and name plus child nodes. Only the
 * three-argument constructor sets those three fields, since they have no setters.
 */
package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Market Type object class.
 */
public class MarketType {
    String code;
    String type;
    String name;

    /**
     * Null until setChildren runs, so a walk of the tree must check each node.
     */
    List<MarketType> children;

    public MarketType() {
        super();
    }

    public MarketType(String code, String type, String name) {
        this.code = code;
        this.type = type;
        this.name = name;
    }

    public final List<MarketType> getChildren() {
        return children;
    }

    public final void setChildren(List<MarketType> children) {
        this.children = children;
    }

    public final String getType() {
        return type;
    }

    public final String getName() {
        return name;
    }
}
