/*
 * Pager adapter for the home page hot recommendations. Each page inflates a GridView and fills it
 * through a new HotTjGridAdapter with one sublist of stories taken from pages. The page count
 * equals pages.size(), and pages starts empty, so the pager shows nothing until that list is
 * filled.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.Story;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热门推荐
 * 
 */
public class HotTjAdapter extends PagerAdapter {
	private int pageSize = 3;      //一页条数
	private Context context;
	private LayoutInflater inflater; //布局填充器
	private	List<Story> stories; //右大对象列表
	List<List<Story>> pages;              //page列表
	
	public HotTjAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.stories = new ArrayList<Story>();
		this.pages = new ArrayList<List<Story>>();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem added and returned as the key.
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 每页一个GridView
		View view = inflater.inflate(R.layout.item_hot_tj, null);
		GridView gridView = (GridView)view.findViewById(R.id.grid_layout); 
		HotTjGridAdapter adapter = new HotTjGridAdapter(this.context);
		gridView.setAdapter(adapter);
		// Every page gets its own grid adapter with its own sublist, so pages do not share row
		// state.
		adapter.setStories(pages.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
