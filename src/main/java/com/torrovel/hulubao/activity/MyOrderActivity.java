/*
 * Shows the user's orders on four swipeable pages: all, paid, shipped and finished. Each page is a
 * MyOrderFm told its page by a "type" argument from 0 to 3. Tabs and pages share one index: a tab
 * click calls selectTab, which moves the underline and turns the pager, and
 * OrderPageChangeListener receives this activity for swipes. The tab cases, the indicator branches
 * and the fragment list must keep the same order, or tabs and pages fall out of step.
 */
package com.torrovel.hulubao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.FragmentListPagerAdapter;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的订单
 */
public class MyOrderActivity extends BaseFragmentActivity implements View.OnClickListener{
    private RelativeLayout tabAll;
    private RelativeLayout tabPaid;
    private RelativeLayout tabShipped;
    private RelativeLayout tabFinished;
    
    private View indicatorAll;
    private View indicatorPaid;
    private View indicatorShipped;
    private View indicatorFinished;
    
	private ViewPager pager;
	
	/**
	 * 选择tab
	 * @param index
	 */
	public final void selectTab(int index) {
	    // hide all indicator
	    indicatorAll.setVisibility(View.GONE);
	    indicatorPaid.setVisibility(View.GONE);
	    indicatorShipped.setVisibility(View.GONE);
	    indicatorFinished.setVisibility(View.GONE);
	    // show selected indicator
	    if (index == 0) {
	        indicatorAll.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            indicatorPaid.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            indicatorShipped.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            indicatorFinished.setVisibility(View.VISIBLE);
        }
	    // turn to selected page
	    if (pager.getCurrentItem() != index) {
	        pager.setCurrentItem(index);
	    }
	}
	
	@Override
	public void onClick(View v) {
	    int id = v.getId();
	    switch (id) {
        case R.id.tab_all:
            selectTab(0);
            break;
        case R.id.tab_paid:
            selectTab(1);
            break;
        case R.id.tab_shipped:
            selectTab(2);
            break;
        case R.id.tab_finished:
            selectTab(3);
            break;

        default:
            break;
        }
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		
		// titlebar
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        this.initTitle(titleLayout);
        
        // tabs
		tabAll = (RelativeLayout) findViewById(R.id.tab_all);
		tabPaid = (RelativeLayout) findViewById(R.id.tab_paid);
		tabShipped = (RelativeLayout) findViewById(R.id.tab_shipped);
		tabFinished = (RelativeLayout) findViewById(R.id.tab_finished);
        tabAll.setOnClickListener(this);
        tabPaid.setOnClickListener(this);
        tabShipped.setOnClickListener(this);
        tabFinished.setOnClickListener(this);
		
		indicatorAll = findViewById(R.id.indicator_all);
		indicatorPaid = findViewById(R.id.indicator_paid);
		indicatorShipped = findViewById(R.id.indicator_shipped);
		indicatorFinished = findViewById(R.id.indicator_finished);
		
        MyOrderFm myOrderAllFm = new MyOrderFm();
        Bundle argsAll = new Bundle();
        // Types 0 to 3 match the list positions below and the tab index used by selectTab;
        // MyOrderFm turns the type into the request's state value.
        argsAll.putInt("type", 0);
        myOrderAllFm.setArguments(argsAll);
        
        MyOrderFm myOrderPaidFm = new MyOrderFm();
        Bundle argsPaid = new Bundle();
        argsPaid.putInt("type", 1);
        myOrderPaidFm.setArguments(argsPaid);
        
        MyOrderFm myOrderShippedFm = new MyOrderFm();
        Bundle argsShipped = new Bundle();
        argsShipped.putInt("type", 2);
        myOrderShippedFm.setArguments(argsShipped);
        
        MyOrderFm myOrderFinishedFm = new MyOrderFm();
        Bundle argsFinished = new Bundle();
        argsFinished.putInt("type", 3);
        myOrderFinishedFm.setArguments(argsFinished);
        
        FragmentListPagerAdapter flpAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        List<Fragment> myOrderFms = new ArrayList<Fragment>();
        // Added in tab order, so a list position equals its tab index.
        myOrderFms.add(myOrderAllFm);
        myOrderFms.add(myOrderPaidFm);
        myOrderFms.add(myOrderShippedFm);
        myOrderFms.add(myOrderFinishedFm);
        flpAdapter.setFragments(myOrderFms);
        
		pager = (ViewPager) findViewById(R.id.order_viewpager);
		pager.setAdapter(flpAdapter);
		// A limit of 3 keeps the three pages next to the current one, which with four pages means
		// every page is kept, so each list keeps its loaded rows while the user swipes.
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(new OrderPageChangeListener(MyOrderActivity.this));
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
