/*
 * Holds a city's name, code and a hot flag. The fields are public as well as having final
 * accessors, so callers can skip the setters, and hot reads false until set.
 */
package com.torrovel.hulubao.bean;

/**
 * City Object class.
 */
public class City {
    public String name;
    public String code;
    public boolean hot;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setHot(boolean hot) {
        this.hot = hot;
    }

    public final boolean isHot() {
        return hot;
    }

    public final String getName() {
        return name;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
