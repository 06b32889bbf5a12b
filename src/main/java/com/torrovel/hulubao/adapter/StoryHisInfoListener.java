/*
 * Opens StoryInfoActivity from a play-history row, using the story's getAlbumId().
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.bean.Story;

final class StoryHisInfoListener implements View.OnClickListener {
    final MyStoryHisAdapter adapter;
    private final Story story;

    StoryHisInfoListener(MyStoryHisAdapter adapter, Story story) {
        this.adapter=adapter;
        this.story = story;
    }

    @Override
    public final void onClick(View v) {
        // Sends the story's getAlbumId() under "story_id". The key must match what
        // StoryInfoActivity looks up.
        Intent intent = new Intent(adapter.context, StoryInfoActivity.class);
        intent.putExtra("story_id", story.getAlbumId());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when adapter.context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
