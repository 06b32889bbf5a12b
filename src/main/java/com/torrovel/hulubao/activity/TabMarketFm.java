/*
 * Runs the market tab: a city switcher, a search shortcut, a type label that opens a dropdown of
 * market types, and three tab headers over a ViewPager. onActivityCreated must run before any
 * click, since it binds every view, fills the pager with a single MarketFm1 page and starts
 * MarketTypeLoader on a new thread while marketTypes is empty. Clicking the label shows a popup
 * whose MarketTypeAdapter is handed the shared marketTypes list. A city picked in CityListActivity
 * comes back through onActivityResult, which updates the city text and broadcasts a refresh
 * carrying the city id and selectedTypes.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.city.CityListActivity;
import com.torrovel.hulubao.adapter.FragmentListPagerAdapter;
import com.torrovel.hulubao.bean.MarketType;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class TabMarketFm extends Fragment implements View.OnClickListener {

	HomeTabActivity activity;

	private ViewPager pager;

	private RelativeLayout cityButton;// 切换城市

	private TextView cityText;

	private ImageView searchIcon;

	TextView typeLabel;

	/**
	 * Pixel size of 15 dp on this screen, from CommonUtil.dip2px; both popups are 9 times this
	 * wide, so if it yields 30 px the popups are 270 px wide.
	 */
	int dp;
	/**
	 * typeMenuPopup is opened from onClick and marketPopup from showTypePopup; each is dismissed
	 * and dropped before a new one is built, so at most one of each kind is on screen.
	 */
	PopupWindow typeMenuPopup;
	PopupWindow marketPopup;

	MarketTypeAdapter typeMenuAdapter;
	private MarketTypeAdapter marketAdapter;

	String cityId = "";
	private String cityName = "";

	/**
	 * Starts empty, which is what lets loadMarketTypes start a load; the type menu adapter is
	 * given this same list.
	 */
	List<MarketType> marketTypes = new ArrayList<MarketType>();
	/**
	 * Sent as the types extra of the refresh broadcast in onActivityResult; it starts as "-1".
	 */
	String selectedTypes = "-1";

	private RelativeLayout firstTab;
	private RelativeLayout secondTab;
	private RelativeLayout thirdTab;
	private View firstIndicator;
	private View secondIndicator;
	private View thirdIndicator;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (HomeTabActivity) getActivity();
		dp = CommonUtil.dip2px(activity, 15.0F);

		cityButton = (RelativeLayout) getView().findViewById(R.id.tab1_myCity);
		cityText = (TextView) getView().findViewById(R.id.city_text);
		typeLabel = (TextView) getView().findViewById(
				R.id.tab1_myselectLeftLabel);
		searchIcon = (ImageView) getView().findViewById(R.id.tab1_search_icon);
		searchIcon.setOnClickListener(this);
		typeLabel.setOnClickListener(this);
		cityButton.setOnClickListener(this);

		firstTab = (RelativeLayout) getView().findViewById(R.id.first_tab);
		secondTab = (RelativeLayout) getView().findViewById(R.id.second_tab);
		thirdTab = (RelativeLayout) getView().findViewById(R.id.third_tab);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		firstIndicator = getView().findViewById(R.id.first_tab_indicator);
		secondIndicator = getView().findViewById(R.id.second_tab_indicator);
		thirdIndicator = getView().findViewById(R.id.third_tab_indicator);

		Fragment market_fragment = new MarketFm1();

		// The child fragment manager is used because the page fragment lives inside this fragment,
		// not directly in the activity.
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
				getChildFragmentManager());
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(market_fragment);
		adapter.setFragments(fragments);

		pager = (ViewPager) getView().findViewById(R.id.tab1_viewpager);
		pager.setAdapter(adapter);

		loadMarketTypes();
	}

	/**
	 * Hides all three indicators and then shows only the one for index 0, 1 or 2; any other index
	 * leaves all of them hidden. The pager is moved only when it is not already on that item.
	 */
	private void selectTab(int index) {
		firstIndicator.setVisibility(View.GONE);
		secondIndicator.setVisibility(View.GONE);
		thirdIndicator.setVisibility(View.GONE);

		if (index == 0) {
			firstIndicator.setVisibility(View.VISIBLE);
		} else if (index == 1) {
			secondIndicator.setVisibility(View.VISIBLE);
		} else if (index == 2) {
			thirdIndicator.setVisibility(View.VISIBLE);
		}

		if (pager.getCurrentItem() != index) {
			pager.setCurrentItem(index);
		}
	}

	/**
	 * 加载分类列表
	 */
	private void loadMarketTypes() {
		// Once the list has entries, calls do nothing; while it is null or empty, each call starts
		// another loader thread.
		if (marketTypes == null || marketTypes.size() <= 0) {
			new Thread(new MarketTypeLoader(this)).start();
		}
	}

	Handler handler = new TabMarketHandler(this);

	public final void showTypePopup(List<MarketType> marketTypes) {
		View popupView = LayoutInflater.from(activity).inflate(
				2130903069, null);

		if (marketPopup != null) {
			marketPopup.dismiss();
			marketPopup = null;
		}

		// Focusable, with a background drawable set so that, with outside touch enabled, a tap
		// outside the popup dismisses it.
		marketPopup = new PopupWindow(popupView, 9 * dp, LayoutParams.WRAP_CONTENT, true);
		marketPopup.setBackgroundDrawable(new BitmapDrawable());
		marketPopup.setOutsideTouchable(true);		 
        // Shifted right by 9*dp, the popup's own width, so it sits beside a type menu popup of the
        // same width anchored to the same label with no offset.
        marketPopup.showAsDropDown(typeLabel, 9*dp, 0);

		ListView typeList = (ListView) popupView.findViewById(R.id.typeList);

		marketAdapter = new MarketTypeAdapter(this, activity, true);
		typeList.setAdapter(marketAdapter);

		marketAdapter.setTypes(marketTypes);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1_search_icon:
			Intent i_search = new Intent(activity, SearchActivity.class);
			i_search.putExtra("from_type", 2);
			i_search.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i_search);
			break;
		case R.id.tab1_myselectLeftLabel:

			View popupView = LayoutInflater.from(activity).inflate(
					2130903069, null);

			if (typeMenuPopup != null) {
				typeMenuPopup.dismiss();
				typeMenuPopup = null;
			}

			typeMenuPopup = new PopupWindow(popupView, 9 * dp,
					LayoutParams.WRAP_CONTENT, true);
			typeMenuPopup.setBackgroundDrawable(new BitmapDrawable());
			typeMenuPopup.setOutsideTouchable(true);
			typeMenuPopup.showAsDropDown(typeLabel);			

			ListView typeList = (ListView) popupView.findViewById(R.id.typeList);

			typeMenuAdapter = new MarketTypeAdapter(this, activity, false);
			typeList.setAdapter(typeMenuAdapter);

			// The popup shows whatever marketTypes holds at this moment, which may still be empty.
			typeMenuAdapter.setTypes(marketTypes);

			// Retries the load if the list was empty when the popup opened.
			loadMarketTypes();
			break;

		case R.id.first_tab:
			this.selectTab(0);
			break;

		case R.id.second_tab:
			this.selectTab(1);
			break;

		case R.id.third_tab:
			this.selectTab(2);
			break;

		case R.id.tab1_myCity:
			Intent city_intent = new Intent(activity, CityListActivity.class);
			// Request code 100 is the one matched in onActivityResult.
			startActivityForResult(city_intent, 100);
			break;
		default:
			break;

		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(2130903079, container, false);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code is accepted; only a null intent is skipped.
		if (100 == requestCode && data != null) {
			cityId = data.getStringExtra("cityid");
			cityName = data.getStringExtra("cityname");
			// cityId and cityName have already been overwritten, even when the returned id is null
			// or empty, but the city text and the broadcast follow only for a non-empty id.
			if (cityId != null && !"".equals(cityId)) {
				cityText.setText(cityName);
				Intent refresh_intent = new Intent(
						"com.torrovel.hulubao.market1.action_refresh");
				refresh_intent.putExtra("cityid", cityId);
				refresh_intent.putExtra("types", selectedTypes);
				activity.sendBroadcast(refresh_intent);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.tabAdapter.getSelectedIndex();
	}

}
