/*
 * Plays a story from the play-history list by its index and then closes the current screen.
 */
package com.torrovel.hulubao.adapter;

import android.app.Activity;
import android.view.View;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.util.PlayUtil;

final class StoryHisPlayListener implements View.OnClickListener {

    private final int position;
    final MyStoryHisAdapter adapter;

    StoryHisPlayListener(MyStoryHisAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // position indexes adapter.stories directly, and the whole history list becomes the play
        // list.
        MyApplication.currentStory = adapter.stories.get(position);
        MyApplication.setPlayList(adapter.stories);

        // After playIndex the context is cast to Activity and finished, so this adapter must be
        // given an Activity.
        PlayUtil.playIndex(adapter.context, position);
        ((Activity) adapter.context).finish();

    }

}
