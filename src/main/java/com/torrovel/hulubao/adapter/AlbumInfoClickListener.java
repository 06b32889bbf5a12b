/*
 * Opens StoryInfoActivity for the tapped album row, passing the album's id as the story_id extra.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.bean.Album;

final class AlbumInfoClickListener implements View.OnClickListener {

    AlbumInfoClickListener(AlbumListAdapter owner, Album album) {
        this.owner = owner;
        albumRef = album;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context,
                StoryInfoActivity.class);
        // The album's getId value is sent as the story_id extra.
        intent.putExtra("story_id",
                albumRef.getId());
        // An activity can only be started from a non-Activity context with this flag, and the
        // adapter's context is not limited to an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }

    final AlbumListAdapter owner;
    private final Album albumRef;
}
