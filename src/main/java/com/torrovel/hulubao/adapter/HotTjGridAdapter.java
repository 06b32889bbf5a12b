/*
 * Feeds the home screen's hot-recommendation grid. setStories copies the given list into its own.
 * getView binds each Story to a recycled or newly inflated item_hot_story view, loads the cover
 * through HomeTabActivity.thumbLoader and attaches play and open listeners.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热门推荐
 * 
 */
public class HotTjGridAdapter extends BaseAdapter {
	Context context ;
	private LayoutInflater inflater; //布局填充器
	private	List<Story> stories; //右大对象列表
	private int screenWidth; //屏幕宽度
	private int spacing; //间隔
	
	public HotTjGridAdapter(Context context) {
		this.context = context;
		this.screenWidth = CommonUtil.getScreenWidth(context);
		// Ten spacings are taken from the screen width before it is split by three. For example, a
		// 1080 px screen with 15 px spacing gives a (1080 - 150) / 3 = 310 px square cover.
		this.spacing = CommonUtil.dip2px(context, 5F);
		this.inflater = LayoutInflater.from(context);
		this.stories = new ArrayList<Story>();
	}

	public final void setStories(final List<Story> stories) {
		// The caller's list is copied, not kept, so later changes to it do not reach the grid
		// until setStories is called again. A null list just empties the grid.
		this.stories.clear();
		if(stories != null) {
			this.stories.addAll(stories);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.stories.size();
	}

	@Override
	public Object getItem(final int position) {
		return this.stories.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		HotStoryViewHolder held;
		// A view with no tag is reinflated, so only views built here are reused.
		if (convertView != null && convertView.getTag() != null) {
			held = (HotStoryViewHolder) convertView.getTag();
		} else {
			held = new HotStoryViewHolder(this);
			convertView = inflater.inflate(R.layout.item_hot_story, null);
			
			held.coverImage = (ImageView) convertView.findViewById(R.id.story_cover_image);
			held.playImage = (ImageView) convertView.findViewById(R.id.play_image);
			held.titleText = (TextView) convertView.findViewById(R.id.title_text);
			held.coverImage.setLayoutParams(new FrameLayout.LayoutParams(( screenWidth - 10 * spacing)/3, 
					( screenWidth - 10 * spacing)/3)); // 宽高相等 FrameLayout.LayoutParams
			
			convertView.setTag(held);
		}
		
		//数据显示
		Story story = this.stories.get(position);
		if(!TextUtils.isEmpty(story.getCoverUrl())) {
			HomeTabActivity.thumbLoader.displayImage(story.getCoverUrl(), held.coverImage);
		}else {
			held.coverImage.setImageResource(R.drawable.ic_cover_place);
		}
		
		held.titleText.setText(story.getTitle());
		
		//监听
		held.playImage.setOnClickListener(new HotStoryPlayClickListener(this, story));
		convertView.setOnClickListener(new HotStoryInfoClickListener(this, story));
		
		return convertView;
	}

}
