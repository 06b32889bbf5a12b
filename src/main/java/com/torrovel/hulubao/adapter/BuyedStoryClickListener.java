/*
 * Opens the story detail screen for the clicked bought album, passing the album's own id under the
 * "story_id" key.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.bean.Album;

final class BuyedStoryClickListener implements View.OnClickListener {

    final MyBuyedAdapter adapter;
    private final Album album;

    BuyedStoryClickListener(MyBuyedAdapter adapter, Album data) {
        this.adapter = adapter;
        this.album = data;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, StoryInfoActivity.class);
        intent.putExtra("story_id", album.getId());
        // Needed because the adapter's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
