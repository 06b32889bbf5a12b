/*
 * Plays the bound story through PlayUtil when a HotTjGridAdapter play control is clicked, unless
 * its tags value is "1", which shows a please-buy-first toast instead.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;
import android.widget.Toast;

import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.PlayUtil;

final class HotStoryPlayClickListener implements View.OnClickListener {
	final HotTjGridAdapter adapter;
	private final Story story;

	HotStoryPlayClickListener(HotTjGridAdapter adapter, Story story) {
		this.adapter = adapter;
		this.story = story;
	}

	@Override
	public final void onClick(View view) {
		if ("1".equals(story.getTags())) {
			Toast.makeText(this.adapter.context, "请先购买故事", Toast.LENGTH_SHORT)
					.show();
		} else {
			PlayUtil.playStory(this.adapter.context, story);
		}
	}
}
