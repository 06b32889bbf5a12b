/*
 * Lists story history rows with a cover thumbnail, a title and a description. setStories replaces
 * the list and addStories appends to it, and both refresh the list. Each row gets two listeners.
 * The row layout receives the Story, and the play icon receives the row's position. getView reuses
 * a row when its holder tag is present.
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
import com.torrovel.hulubao.bean.Story;

import java.util.ArrayList;
import java.util.List;

public class MyStoryHisAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	List<Story> stories;

	public MyStoryHisAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		stories = new ArrayList<Story>();
	}

	/**
	 * Appends to the existing stories. A null list changes nothing and sends no refresh.
	 */
	public void addStories(List<Story> stories) {
		if (stories != null) {
			this.stories.addAll(stories);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears first. A null list leaves zero rows, and the refresh is still sent.
	 */
	public void setStories(List<Story> stories) {
		this.stories.clear();
		if (stories != null) {
			this.stories.addAll(stories);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stories.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyStoryHisViewHolder holder;
		// A row is reused only when it carries a holder tag. Otherwise it is inflated and its
		// views are cached.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MyStoryHisViewHolder) convertView.getTag();
		} else {
			holder = new MyStoryHisViewHolder(this);

			convertView = inflater.inflate(
					R.layout.my_story_history_item, null);

			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.root);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.subtitle);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.icon);

			convertView.setTag(holder);
		}

		Story story = stories.get(position);

		// An empty getCoverUrl value shows the nocover image instead of loading one.
		if (!TextUtils.isEmpty(story.getCoverUrl())) {
			HomeTabActivity.thumbLoader
					.displayThumbnail(story.getCoverUrl(), holder.image);
		} else {
			holder.image.setImageResource(R.drawable.nocover);
		}

		holder.title.setText(story.getTitle());
		holder.subtitle.setText(story.getDescription());

		// The row listener keeps the Story object. The play listener keeps only the position
		// index, which refers to the stories list as it stands at bind time.
		holder.layout.setOnClickListener(new StoryHisInfoListener(this, story));
		holder.playIcon.setOnClickListener(new StoryHisPlayListener(this,
				position));
		return convertView;
	}

}
