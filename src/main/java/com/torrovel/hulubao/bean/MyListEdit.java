/*
 * Wraps the SelectableStory rows being edited; each row keeps a final reference to the MyListEdit
 * it was built with.
 */
package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * MyList edit object class.
 */
public class MyListEdit {
    List<SelectableStory> items;

    public final List<SelectableStory> getItems() {
        return items;
    }

    public final void setItems(List<SelectableStory> items) {
        this.items = items;
    }
}
