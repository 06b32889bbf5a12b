/*
 * Each row gets its own listener holding its StorySet, so the set opened is the one bound when the
 * listener was made, not whatever the row shows later.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.StorySetListActivity;
import com.torrovel.hulubao.bean.StorySet;

/**
 * Opens StorySetListActivity for one story set.
 */
final class StorySetMoreClickListener implements View.OnClickListener {

    StorySetMoreClickListener(StorySetMoreAdapter owner, StorySet storySet) {
        this.owner = owner;

        storySetRef = storySet;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context,
                StorySetListActivity.class);
        // The set's getId value is what the list screen receives as storyset_id.
        intent
                .putExtra("storyset_id", storySetRef
                        .getId());
        // NEW_TASK is needed when owner.context is not an Activity, since starting an activity
        // from such a context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }

    final StorySetMoreAdapter owner;
    private final StorySet storySetRef;

}
