/*
 * Provides a two-page pager for one story, with page 0 showing its cover image and page 1 its
 * description text. setStory stores the story and asks for a redraw. Because getItemPosition
 * always answers POSITION_NONE, the pager drops its current pages and instantiateItem inflates
 * fresh ones bound to the new story.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.img.ImageLoader;

public class MusicPlayAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	private Story story;
	
	public MusicPlayAdapter(Context context) {
		this.context = context;
		this.imageLoader = HomeTabActivity.coverLoader;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public final void setStory(Story story) {
		this.story = story;
		
		// getItemPosition answers POSITION_NONE, so pages that already exist are rebuilt for the
		// new story.
		MusicPlayAdapter.this.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself, so identity is enough to match a page
		// to its key.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added, keeping the container in step with the
		// pages the pager holds.
		container.removeView((View) object);
	}	
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.music_play_item, null);
		
		ImageView img = (ImageView) view.findViewById(R.id.music_play_item_image);
		TextView text = (TextView) view.findViewById(R.id.music_play_item_text);
		ScrollView scrollView = (ScrollView) view.findViewById(R.id.music_play_item_text_parent);
		
		// bind data to view
		if (this.story != null) {
			if (position == 0) {
				img.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				imageLoader.loadImage(this.story.getCoverUrl(), img);
			} else {
				img.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				
				// An empty or null description shows a placeholder text instead of a blank page.
				if (TextUtils.isEmpty(this.story.getDescription())) {
					text.setText("（暂无内容）");
				} else {
					text.setText(this.story.getDescription());
				}		
			}
		}
		
		container.addView(view);
		return view;
	}
}
