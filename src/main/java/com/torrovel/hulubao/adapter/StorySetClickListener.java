/*
 * Opens the magazine list screen for this story set, passing the set id and the adapter's list
 * type as extras. FLAG_ACTIVITY_NEW_TASK lets the adapter's context start it even when that
 * context is not an Activity.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.MagazineList2Activity;
import com.torrovel.hulubao.bean.StorySet;

final class StorySetClickListener implements View.OnClickListener {
    final StorySetAdapter storySetAdapter;
    private final StorySet storySet;

    StorySetClickListener(StorySetAdapter adapter, StorySet set) {
        this.storySetAdapter = adapter;
        this.storySet = set;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(storySetAdapter.context, MagazineList2Activity.class);
        intent.putExtra("mage_id", storySet.getId());
        intent.putExtra("mage_type", storySetAdapter.listType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        storySetAdapter.context.startActivity(intent);
    }
}
