/*
 * Hosts two collection lists in a ViewPager, under a row of two tabs that each have an indicator
 * view. MyCollectFm1 is added first and MyCollectFm2 second, so pager index 0 belongs to the first
 * tab and index 1 to the second. Tab clicks go through showPage, which moves the visible indicator
 * and the pager together; page swipes are handed to a MyCollectPageListener that holds this
 * activity.
 */
package com.torrovel.hulubao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.FragmentListPagerAdapter;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseFragmentActivity implements OnClickListener {
	private RelativeLayout firstTab;
	private RelativeLayout secondTab;

	private View firstIndicator;
	private View secondIndicator;
	
	private ViewPager viewPager;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect);
		
		TitleLayout titleLayout=(TitleLayout)findViewById(R.id.title_layout);
		initTitle(titleLayout);
		
		firstTab = (RelativeLayout)findViewById(R.id.first_tab);
		secondTab = (RelativeLayout)findViewById(R.id.second_tab);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		firstIndicator = findViewById(R.id.first_indicator);
		secondIndicator = findViewById(R.id.second_indicator);
		
		
		MyCollectFm1 frag1 = new MyCollectFm1();
		MyCollectFm2 frag2 = new MyCollectFm2();

		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
		List<Fragment> fragments=new ArrayList<Fragment>();
		fragments.add(frag1);
		fragments.add(frag2);
		adapter.setFragments(fragments);
		
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		viewPager.setAdapter(adapter);
		// With only two pages and a limit of 1, the page that is not shown stays alive as well.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new MyCollectPageListener(this));
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}
	/**
	 * Hides both indicators first, then shows the one for index; any index other than 0 or 1
	 * leaves both hidden.
	 */
	public final void showPage(int index)
	{
		firstIndicator.setVisibility(View.GONE);
		secondIndicator.setVisibility(View.GONE);
		if(index==0) {
			firstIndicator.setVisibility(View.VISIBLE);
		} else if(index==1) {
			secondIndicator.setVisibility(View.VISIBLE);
		}
		// setCurrentItem is called only when the pager is on another page, so asking for the page
		// already shown just updates the indicators.
		if(viewPager.getCurrentItem()!=index) {
			viewPager.setCurrentItem(index);
		}
	}
	

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The first tab maps to index 0 and the second tab to index 1, the same order in which the
		// fragments were added to the adapter.
		if(id==R.id.first_tab) {
			showPage(0);
		} else if(id==R.id.second_tab) {
			showPage(1);
		}
	}
}
