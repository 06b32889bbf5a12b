/*
 * Check box handler for one selectable story. It mirrors the box state into the adapter's id map
 * and the item's checked flag, then reports the map to the adapter's callback if one is set.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.torrovel.hulubao.bean.SelectableStory;

final class MyListCheckListener implements View.OnClickListener {

    final MyListEditAdapter adapter;
    private final SelectableStory item;

    MyListCheckListener(MyListEditAdapter adapter, SelectableStory data) {
        this.adapter = adapter;
        this.item = data;
    }

    @Override
    public final void onClick(View v) {
        CheckBox chkView;

        chkView = (CheckBox) v;
        if (chkView.isChecked()) {
            // The id is both key and value, so checking the same story twice leaves a single
            // entry.
            adapter.checkedIds.put(item.getId(), item.getId());
            item.setChecked(true);
        } else {
            adapter.checkedIds.remove(item.getId());
            item.setChecked(false);
        }

        // The callback receives the adapter's live map, not a copy.
        if (adapter.checkListener != null) {
            adapter.checkListener.onResult(adapter.checkedIds);
        }
    }
}
