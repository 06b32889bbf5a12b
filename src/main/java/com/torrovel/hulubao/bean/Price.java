/*
 * Holds one price option: id, label, price and raw price strings, unit, description and a selected
 * flag. It is Serializable with a default-derived version id, since none is declared. selected
 * starts false and changes only through setSelected. Nothing here keeps a single Price selected
 * within a list, so a caller wanting one choice must clear the others.
 */
package com.torrovel.hulubao.bean;

import java.io.Serializable;

/**
 * Price object class.
 */
public class Price implements Serializable {
    String id;
    String label;
    String price;
    String unit;
    String rawPrice;
    String description;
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

    public final String getRawPrice() {
        return rawPrice;
    }

    public final void setRawPrice(String rawPrice) {
        this.rawPrice = rawPrice;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final boolean isSelected() {
        return selected;
    }
}
