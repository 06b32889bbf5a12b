/*
 * Click handler for one IndexAdapter story entry that starts the story detail screen from the
 * adapter's context.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.bean.Story;

/**
 * Opens StoryInfoActivity for the bound story, passing getAlbumId() as story_id.
 */
final class IndexStoryInfoClickListener implements View.OnClickListener {

	final IndexAdapter adapter;
	private final Story story;

	IndexStoryInfoClickListener(IndexAdapter adapter, Story story) {
		this.adapter = adapter;
		this.story = story;
	}

	@Override
	public final void onClick(View view) {

		Intent intent = new Intent(adapter.context, StoryInfoActivity.class);
		intent.putExtra("story_id", story.getAlbumId());
		// The new-task flag lets startActivity succeed when adapter.context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}

}
