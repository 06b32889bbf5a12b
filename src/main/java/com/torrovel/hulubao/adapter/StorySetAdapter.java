/*
 * Backs a list of story sets. appendStories adds a page and replaceStories swaps in a new list,
 * each followed by a refresh. getView binds each set's cover, title and description into a row
 * whose tap opens that set. The list type given at construction is passed on to every row's click
 * listener.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.StorySet;

import java.util.ArrayList;
import java.util.List;

public final class StorySetAdapter extends BaseAdapter {
    Context context;
    private List<StorySet> stories;
    private LayoutInflater inflater;
    int listType;

    public StorySetAdapter(Context context, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.stories = new ArrayList<StorySet>();
        this.listType = type;
    }

    /**
     * A null page is ignored and causes no refresh. Items are added to the end as given, so
     * duplicates in the input stay.
     */
    public final void appendStories(List<StorySet> list) {
        if (list != null) {
            stories.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Always clears and refreshes, so passing null empties the list.
     */
    public final void replaceStories(List<StorySet> list) {
        stories.clear();
        if (list != null) {
            stories.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final int getCount() {
        return stories.size();
    }

    public final Object getItem(int position) {
        return stories.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View itemView, ViewGroup parent) {
        StorySetViewHolder viewHolder;
        // A view with no holder tag is inflated afresh; otherwise its cached holder is reused.
        if (itemView == null || itemView.getTag() == null) {
            viewHolder = new StorySetViewHolder(this);
            itemView = inflater.inflate(R.layout.story_set_item, null);

            viewHolder.rootLayout = (RelativeLayout) itemView.findViewById(R.id.root);
            viewHolder.coverImage = (ImageView) itemView.findViewById(R.id.image);
            viewHolder.titleText = (TextView) itemView.findViewById(R.id.title);
            viewHolder.subtitleText = (TextView) itemView.findViewById(R.id.subtitle);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (StorySetViewHolder) itemView.getTag();
        }
        StorySet storySet = stories.get(position);
        // A set without a cover shows the nocover drawable, which also clears any image left over
        // from a recycled row.
        if (!TextUtils.isEmpty(storySet.getCoverUrl())) {
            HomeTabActivity.thumbLoader.displayImage(storySet.getCoverUrl(), viewHolder.coverImage);
        } else {
            viewHolder.coverImage.setImageResource(R.drawable.nocover);
        }
        viewHolder.titleText.setText(storySet.getTitle());
        viewHolder.subtitleText.setText(storySet.getDescription());

        // A new listener is set on each bind so a recycled row opens its current set, not the one
        // it showed before.
        viewHolder.rootLayout.setOnClickListener(new StorySetClickListener(this, storySet));
        return itemView;
    }
}
