package com.torrovel.hulubao.bean;

import java.io.Serializable;

/**
 * Price object class.
 */
public class Price implements Serializable {
    String name;
    String price;
    String duration;
    String unit;
    String remark;
    String description;
    /**
     * Starts false. It is changed only through setSelected.
     */
    boolean selected;

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final boolean isSelected() {
        return selected;
    }
}
