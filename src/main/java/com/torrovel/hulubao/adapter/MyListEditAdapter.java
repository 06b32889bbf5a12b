/*
 * Shows an editable list of stories, one row per SelectableStory, with a cover, a title, a
 * description and a checkbox. setEdit replaces the rows and addEdit appends more, and both refresh
 * the list. Each item keeps its own check state, and checkedIds holds the ids of checked items.
 * selectAll and the per-row check listener change both of these, and getCheckedIds hands the map
 * to callers. getView reuses tagged rows and rebinds every field, so a recycled row shows only its
 * current item.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.MyListEdit;
import com.torrovel.hulubao.bean.SelectableStory;
import com.torrovel.hulubao.bean.Story;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for an editable story list where each row has a checkbox. Check state is kept on each
 * SelectableStory, and checkedIds holds the ids of the checked items.
 */
public class MyListEditAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	private List<SelectableStory> items;

	/**
	 * Both key and value are the item id.
	 */
	Map<String, String> checkedIds = new HashMap<String, String>();

	private MyListEdit editData;

	public ResultCallback checkListener;

	/**
	 * Returns the adapter's own map rather than a copy, so the caller and the adapter read and
	 * change the same entries.
	 */
	public Map<String, String> getCheckedIds() {
		return checkedIds;
	}

	public void setCheckListener(ResultCallback checkListener) {
		this.checkListener = checkListener;
	}

	public MyListEditAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		items = new ArrayList<SelectableStory>();
	}

	/**
	 * Appends without clearing the list and without updating editData. If data or its item list is
	 * null, nothing changes and no refresh is sent.
	 */
	public void addEdit(MyListEdit data) {
		if (data != null && data.getItems() != null) {
			items.addAll(data.getItems());
			notifyDataSetChanged();
		}
	}

	/**
	 * Sets every item to the same check state. Selecting puts each id into checkedIds, and
	 * deselecting empties it.
	 */
	public void selectAll(boolean selectAll) {
		for (SelectableStory selectableStory : items) {
			if (selectAll) {
				selectableStory.setChecked(true);
				checkedIds.put(selectableStory.getId(),
						selectableStory.getId());
			} else {
				selectableStory.setChecked(false);
				// The clear sits inside the loop, so calling selectAll(false) with zero items
				// leaves checkedIds as it was.
				checkedIds.clear();
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Clears the rows before storing data. Null data, or data with a null item list, leaves zero
	 * rows, and the refresh is still sent.
	 */
	public void setEdit(MyListEdit data) {
		items.clear();
		this.editData = data;
		if (data != null && data.getItems() != null) {
			items.addAll(data.getItems());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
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
		MyListEditViewHolder holder;
		// A view is reused only when it carries a holder tag. Otherwise a new row is inflated and
		// its child views are looked up once and stored in the tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MyListEditViewHolder) convertView.getTag();
		} else {
			holder = new MyListEditViewHolder(this);

			convertView = inflater.inflate(R.layout.my_list_edit_item, null);

			holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
			holder.cover = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.subtitle);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box);

			convertView.setTag(holder);
		}

		SelectableStory item = items.get(position);
		Story story = item.getStory();

		if (!TextUtils.isEmpty(story.getCoverUrl())) {
			HomeTabActivity.thumbLoader
					.displayImage(story.getCoverUrl(), holder.cover);
		} else {
			holder.cover.setImageResource(R.drawable.nocover);
		}

		holder.title.setText(story.getTitle());
		holder.subtitle.setText(story.getDescription());
		// Both branches set the box, because a reused row may still show the check state of the
		// item it held before.
		if (item.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Fresh listeners are attached on every bind and given this row's item and story, so a
		// recycled row acts on its current item and not on an earlier one.
		holder.checkBox
				.setOnClickListener(new MyListCheckListener(this, item));

		convertView.setOnClickListener(new MyListStoryClickListener(this,
				story));
		return convertView;
	}

}
