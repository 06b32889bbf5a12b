/*
 * Lists story sets with a cover thumbnail, a title and a description. setSets replaces the list
 * and addSets appends to it, and both refresh the list. getView reuses a row when its holder tag
 * is present and attaches a click listener that receives the row's StorySet.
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

public class StorySetMoreAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	private List<StorySet> sets;

	public StorySetMoreAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		sets = new ArrayList<StorySet>();
	}

	/**
	 * Appends to the existing sets. A null list changes nothing and sends no refresh.
	 */
	public void addSets(List<StorySet> storySets) {
		if (storySets != null) {
			this.sets.addAll(storySets);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears first. A null list leaves zero rows, and the refresh is still sent.
	 */
	public void setSets(List<StorySet> storySets) {
		this.sets.clear();
		if (storySets != null) {
			this.sets.addAll(storySets);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sets.size();
	}

	/**
	 * Returns the StorySet at that index. A position outside 0 to getCount()-1 throws the list's
	 * index exception.
	 */
	@Override
	public Object getItem(int position) {
		return sets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		StorySetMoreViewHolder holder;
		// A row is reused only when it carries a holder tag. Otherwise it is inflated from
		// story_set_item2 and its views are cached.
		if (conView != null && conView.getTag() != null) {
			holder = (StorySetMoreViewHolder) conView.getTag();
		} else {
			holder = new StorySetMoreViewHolder(this);
			conView = inflater.inflate(R.layout.story_set_item2, null);

			holder.layout = (RelativeLayout) conView.findViewById(R.id.root);
			holder.cover = (ImageView) conView.findViewById(R.id.image);
			holder.titleText = (TextView) conView.findViewById(R.id.title);
			holder.subtitleText = (TextView) conView.findViewById(R.id.subtitle);

			conView.setTag(holder);
		}

		StorySet set = sets.get(position);

		// An empty getCoverUrl value shows the nocover image.
		if (!TextUtils.isEmpty(set.getCoverUrl())) {
			HomeTabActivity.thumbLoader.displayThumbnail(
					set.getCoverUrl(), holder.cover);
		} else {
			holder.cover.setImageResource(R.drawable.nocover);
		}

		holder.titleText.setText(set.getTitle());
		holder.subtitleText.setText(set.getDescription());
		// A new listener holding the current set is attached on each bind.
		holder.layout.setOnClickListener(new StorySetMoreClickListener(this, set));

		return conView;
	}

}
