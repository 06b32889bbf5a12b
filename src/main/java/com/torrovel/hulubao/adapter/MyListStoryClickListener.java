/*
 * Opens the story detail screen from a row in the list edit view.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.bean.Story;

final class MyListStoryClickListener implements View.OnClickListener {

    final MyListEditAdapter adapter;
    private final Story story;

    MyListStoryClickListener(MyListEditAdapter adapter, Story data) {
        this.adapter = adapter;
        this.story = data;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, StoryInfoActivity.class);
        // Sends the story's album id, not the story id, under "story_id", so the detail screen
        // opens the album the story belongs to.
        intent.putExtra("story_id", story.getAlbumId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
