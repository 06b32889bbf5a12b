/*
 * Switches AlbumAdapter between its two header tabs by view id, storing 0 or 1 in selectedTab.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.R;

final class AlbumTabClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumTabClickListener(AlbumAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.first_tab_layout) {
            adapter.selectedTab = 0;
            // notifyDataSetChanged makes getView recolor the tabs and show or hide the story rows.
            adapter.notifyDataSetChanged();
        } else if (id == R.id.second_tab_layout) {
            adapter.selectedTab = 1;
            adapter.notifyDataSetChanged();
        }
    }
}
