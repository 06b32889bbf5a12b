/*
 * Feeds a list with an ad banner row, a header row and then one row per story. setData replaces
 * the ads, the stories and the header map from one result map, while appendStories only adds more
 * stories, so later pages extend the list without touching the top two rows. getView picks the row
 * kind by position. Rows 0 and 1 are inflated fresh on each call, and positions from 2 map to
 * storyList at position - 2, reusing a recycled view only when it carries a view holder tag.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Ad;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.view.AdLayout;
import com.torrovel.hulubao.view.IndexHeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	
	private List<Ad> adList;
	private List<Story> storyList;
	
	/**
	 * The whole map passed to setData, handed unchanged to the header layout on row 1.
	 */
	Map<String, Object> headerData;

	public IndexAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.adList = new ArrayList<Ad>();
		this.storyList = new ArrayList<Story>();
	}
	
	/**
	 * A null map changes nothing and sends no change notification. A map whose "adList" or
	 * "ulikeList" entry is missing clears that list.
	 */
	public final void setData(Map<String, Object> map) {
		if (map != null) {
			this.headerData = map;
			@SuppressWarnings("unchecked")
			List<Ad> ads_temp = (List<Ad>) map.get("adList");
			@SuppressWarnings("unchecked")
			List<Story> stories_temp = (List<Story>) map.get("ulikeList");
			
			this.adList.clear();
			if (ads_temp != null) {
				this.adList.addAll(ads_temp);
			}
			
			this.storyList.clear();
			if (stories_temp != null) {
				this.storyList.addAll(stories_temp);
			}
			
			IndexAdapter.this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Ads and header data stay as they are, and a null map is ignored without notification.
	 */
	public final void appendStories(Map<String, Object> map) {
		if (map != null) {
			@SuppressWarnings("unchecked")
			List<Story> stories_temp = (List<Story>) map.get("ulikeList");
			
			if (stories_temp != null) {
				this.storyList.addAll(stories_temp);
			}
			
			IndexAdapter.this.notifyDataSetChanged();
		}		
	}
	
	@Override
	public int getCount() {
		// Two fixed rows come before the stories, so 5 stories give a count of 7.
		return this.storyList.size() + 2;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		IndexViewHolder viewHolder;
		
		// Rows 0 and 1 ignore convertView and never set a tag, which is why the story branch below
		// treats a tagless view as unusable and inflates a new one.
		if (position == 0) {
			view = inflater.inflate(R.layout.page_index_ad, null);
			
			AdLayout adLayout = (AdLayout) view.findViewById(R.id.ad_layout);
			if (adList == null || adList.size() == 0) {
				adLayout.setVisibility(View.GONE);
			} else {
				adLayout.setVisibility(View.VISIBLE);
				adLayout.setAds(this.adList);
			}
			
		} else if (position == 1) {
			view = inflater.inflate(R.layout.page_index_head, null);
			IndexHeadLayout headerView = (IndexHeadLayout) view.findViewById(R.id.indexHeadLayout);
			headerView.bindData(headerData);
			
		} else {
			if (view == null || view.getTag() == null) {
				viewHolder = new IndexViewHolder(this);
				
				view = inflater.inflate(R.layout.story_vlist_item, null);
				viewHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.story_vlist_item_body);
				
				viewHolder.labelLayout = (LinearLayout) view.findViewById(R.id.story_vlist_item_label);
				
				viewHolder.coverImage = (ImageView) view.findViewById(R.id.story_vlist_item_cover);
				viewHolder.titleText = (TextView) view.findViewById(R.id.story_vlist_item_name);
				viewHolder.subtitleText = (TextView) view.findViewById(R.id.story_vlist_item_desc);			
				viewHolder.arrowImage = (ImageView) view.findViewById(R.id.story_vlist_item_arrowRight);
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (IndexViewHolder) view.getTag();
			}
			
			// set label for story
			if (position == 2) {
				viewHolder.labelLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.labelLayout.setVisibility(View.GONE);
			}
			
			// The two fixed rows shift the index, so position 6 reads storyList index 4.
			Story story = this.storyList.get(position - 2);
			if (!TextUtils.isEmpty(story.getCoverUrl())) {
				HomeTabActivity.thumbLoader.loadCoverImage(story.getCoverUrl(), viewHolder.coverImage);
			} else {
				viewHolder.coverImage.setImageResource(R.drawable.default_image);
			}
			
			viewHolder.titleText.setText(story.getTitle());
			viewHolder.subtitleText.setText(story.getDescription());
			
			// Listeners are replaced on each bind so a recycled row acts on the story it now
			// shows, not the one it showed before.
			viewHolder.rootLayout.setOnClickListener(new IndexStoryInfoClickListener(this, story));
			viewHolder.arrowImage.setOnClickListener(new IndexStoryPlayClickListener(this, story));
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

}
