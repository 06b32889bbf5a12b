/*
 * Community tab with four text tabs over a ViewPager of four BbsFm pages, each page created with a
 * "type" argument of 1, 5, 2 or 6. Tab clicks go through selectTab, which restyles the tabs,
 * records the matching type and moves the pager. The add button, after a login check, opens
 * BbsAddActivity with that recorded type. All views are looked up in onActivityCreated, so
 * selectTab and onClick depend on it having run.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.FragmentListPagerAdapter;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 */
public class TabBbsFm extends Fragment implements View.OnClickListener {
	
	/**
	 * Host activity, cast in onActivityCreated; the cast throws ClassCastException if the fragment
	 * is attached to another activity class.
	 */
	HomeTabActivity activity;
	
	private TitleLayout titleLayout;
	
	private ViewPager viewPager;
	private TextView allTab;
	private TextView secondTab;
	private TextView thirdTab;
	private TextView fourthTab;
	
	private ImageView addButton;
	
	/**
	 * Post type of the selected tab, passed to BbsAddActivity. It starts at 1 to match tab index
	 * 0, which is shown first.
	 */
	private int type = 1;
	
	/**
	 * index is the pager position, not the on-screen tab order: 0 is allTab with type 1, 1 is
	 * thirdTab with type 5, 2 is secondTab with type 2, and 3 is fourthTab with type 6. All four
	 * tabs are reset to unselected first, so an index outside 0-3 leaves every tab grey and type
	 * unchanged.
	 */
	public final void selectTab(int index) {
		allTab.setBackgroundResource(R.drawable.tab_title_un);
		secondTab.setBackgroundResource(R.drawable.tab_title_un);
		thirdTab.setBackgroundResource(R.drawable.tab_title_un);
		fourthTab.setBackgroundResource(R.drawable.tab_title_un);
		allTab.setTextColor(getResources().getColor(R.color.grey));
		secondTab.setTextColor(getResources().getColor(R.color.grey));
		thirdTab.setTextColor(getResources().getColor(R.color.grey));
		fourthTab.setTextColor(getResources().getColor(R.color.grey));
		
		if(index == 0) {
			type = 1;
			allTab.setTextColor(getResources().getColor(R.color.white));
			allTab.setBackgroundResource(R.drawable.tab_title_select);
		} else if(index == 2) {
			type = 2;
			secondTab.setTextColor(getResources().getColor(R.color.white));
			secondTab.setBackgroundResource(R.drawable.tab_title_select);
		} else if(index == 1) {
			type = 5;
			thirdTab.setTextColor(getResources().getColor(R.color.white));
			thirdTab.setBackgroundResource(R.drawable.tab_title_select);
		} else if(index == 3) {
			type = 6;
			fourthTab.setTextColor(getResources().getColor(R.color.white));
			fourthTab.setBackgroundResource(R.drawable.tab_title_select);
		}
		
		if(viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (HomeTabActivity) getActivity();
		
		// 标题
		titleLayout = (TitleLayout) getView().findViewById(
				R.id.common_title);
		titleLayout.setOnTitleClickListener(new BbsSearchListener(this));
		
		allTab = (TextView) getView().findViewById(R.id.bbs_all_tab);
		secondTab = (TextView) getView().findViewById(R.id.bbs_second_tab);
		thirdTab = (TextView) getView().findViewById(R.id.bbs_third_tab);
		fourthTab = (TextView) getView().findViewById(R.id.bbs_fourth_tab);
		
		allTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
		
		BbsFm firstFm = new BbsFm();
		Bundle args1 = new Bundle();
		args1.putInt("type", 1);
		firstFm.setArguments(args1);
		
		BbsFm secondFm = new BbsFm();
		Bundle args2 = new Bundle();
		args2.putInt("type", 2);
		secondFm.setArguments(args2);
		
		BbsFm thirdFm = new BbsFm();
		Bundle args3 = new Bundle();
		args3.putInt("type", 5);
		thirdFm.setArguments(args3);
		
		BbsFm fourthFm = new BbsFm();
		Bundle args4 = new Bundle();
		args4.putInt("type", 6);
		fourthFm.setArguments(args4);
		
		FragmentListPagerAdapter fragmentAdapter = new FragmentListPagerAdapter(this.getChildFragmentManager());
		List<Fragment> list = new ArrayList<Fragment>();
		// Pages are added in type order 1, 5, 2, 6 so that each pager position equals the index
		// selectTab uses, e.g. thirdFm (type 5) sits at position 1.
		list.add(firstFm);
		list.add(thirdFm);
		list.add(secondFm);
		list.add(fourthFm);
		fragmentAdapter.setFragments(list);
		
		viewPager = (ViewPager) getView().findViewById(R.id.vp_content);
		viewPager.setAdapter(fragmentAdapter);
		// 当前页面的侧边页面个数
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new BbsPageChangeListener(this));
		
		addButton = (ImageView) getView().findViewById(R.id.bbs_add_img);
		addButton.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_bbs, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		activity.tabAdapter.getSelectedIndex();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.bbs_all_tab) {
				// secondTab and thirdTab map to positions 2 and 1 because of the page order set up
				// in onActivityCreated.
				selectTab(0);
		} else if (id == R.id.bbs_second_tab) {
			selectTab(2);
		} else if (id == R.id.bbs_third_tab) {
			selectTab(1);
		} else if (id == R.id.bbs_fourth_tab) {
			selectTab(3);
		} else if (id == R.id.bbs_add_img) {
			if(!LoginRegUtil.checkLogin(activity)) {
				return;
			}
			Intent intent = new Intent(activity, BbsAddActivity.class);
			intent.putExtra("type", type);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
