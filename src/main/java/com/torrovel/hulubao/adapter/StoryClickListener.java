/*
 * Opens the story info screen for the album this listener was built with, passing the album id as
 * "story_id". FLAG_ACTIVITY_NEW_TASK lets the adapter's context start it even when that context is
 * not an Activity.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.bean.Album;

final class StoryClickListener implements View.OnClickListener {
    final MagazineList2Adapter magazineAdapter;
    private final Album album;

    StoryClickListener(MagazineList2Adapter magazineList2Adapter, Album album) {
        this.magazineAdapter = magazineList2Adapter;
        this.album = album;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(magazineAdapter.context, StoryInfoActivity.class);
        intent.putExtra("story_id", album.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        magazineAdapter.context.startActivity(intent);
    }
}
