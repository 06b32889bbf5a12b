/*
 * Shows one market package: a header with collect and read counts, a price area and a buy button,
 * above a pull-to-refresh list. onCreate reads pid from the intent and loads page 1 through
 * MarketInfoLoadTask. showMarket and showPurchaseState render a Market; the public market field
 * and the price set by showPurchaseState decide whether the share, buy and free-entry clicks do
 * anything. A header click starts MarketCollectRunnable on a new thread after a login check. A
 * RESULT_OK from any activity started for a result reloads page 1.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MarketDetailAdapter;
import com.torrovel.hulubao.bean.Market;
import com.torrovel.hulubao.bean.Price;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PayCallback;
import com.torrovel.hulubao.util.ShareHelper;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 套餐购买界面
 */
public class MarketInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
	/** 列表 */
	XListView listView;
	/** 适配器 */
	MarketDetailAdapter listAdapter;
	/** 当前页码 */
	private int pageNo = 1;
	/** 加载任务 */
	private MarketInfoLoadTask loadTask;
	
	private LinearLayout headerLayout;
	private TextView nameText;
	private TextView descText;
	private LinearLayout priceLayout;
	private LinearLayout freeLayout;
	private TextView priceText;
	private TextView priceUnitText;
	private TextView buyButton;
	
	/**
	 * Closed through dismissDialog; nothing in this class creates it.
	 */
	AlertDialog dialog;
	
	/**
	 * Also handed to MarketDetailAdapter in onCreate.
	 */
	Handler handler = new MarketInfoHandler(this);
	
	/**
	 * This class never assigns it, so it stays null until it is set from outside; share, free
	 * entry, buy and showPrice do nothing while it is null.
	 */
	public Market market;
	/**
	 * Assigned in showPurchaseState to the first entry of the market's price list; it stays null
	 * for free markets, which blocks buying.
	 */
	public Price price;
	
	String pid;
	
	PayCallback listener = new MarketPayCallback(this);
	
	View.OnClickListener clickListener = new MarketInfoClickListener(this);
	
	/**
	 * Skipped while a task is RUNNING. Sends pid, userid when logged in, pageNo and pagesize 20;
	 * pageno 1 resets the counter and any other value increments it.
	 */
	public final void loadPage(int pageno) {
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.queryProductUrl;
			Map<String, Object> params = new HashMap<String, Object>();

			if(pageno == 1) {
				pageNo = 1;
			} else {
				pageNo ++;
			}
			
			params.put("pid", pid);
			if(UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", pageNo);
			params.put("pagesize", 20);
			String param = CommonUtil.buildParams(params);

			loadTask = new MarketInfoLoadTask(this, pageno);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {url, param});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any request code counts, so a successful return from MyOrderCommActivity (request 10)
		// reloads the list from page 1.
		if(resultCode == RESULT_OK) {
			loadPage(1);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_info_activity);
		
		pid = getIntent().getStringExtra("pid");
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rside_text).setOnClickListener(this);
		
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		nameText = (TextView) findViewById(R.id.name_text);
		descText = (TextView) findViewById(R.id.desc_text);
		headerLayout.setOnClickListener(this);
		
		freeLayout = (LinearLayout) findViewById(R.id.free_layout);
		priceLayout = (LinearLayout) findViewById(R.id.price_layout);
		priceText = (TextView) findViewById(R.id.price_text);
		priceUnitText = (TextView) findViewById(R.id.price_unit_text);
		
		buyButton = (TextView) findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		
		freeLayout.setOnClickListener(this);
		
		listView = (XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MarketPageListener(this));
		 
		listAdapter = new MarketDetailAdapter(this, handler);
		listView.setAdapter(listAdapter);
		
		loadPage(1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.rside_text:
			// Shares as type "6" with the market's title, address and cover, and a URL built from
			// its market code; nothing happens before market is set.
			if(market != null) {
				String shareUrl = Constant.notePshareUrl + market.getMarketCode();
				ShareHelper helper = new ShareHelper(this, "6", market.getTitle(), market.getAddress(), shareUrl, market.getCoverUrl());
				helper.showShareChooser();
			}
			break;
		case R.id.buy_button://购买
			// Needs a logged-in user and both market and price; the purchase screen receives both
			// as extras.
			if(LoginRegUtil.checkLogin(this)) {
				if(price != null && market != null) {
					Intent purchaseIntent = new Intent(MarketInfoActivity.this, MarketInfoBuyActivity.class);
					purchaseIntent.putExtra("market_obj", market);
					purchaseIntent.putExtra("market_price", price);
					startActivity(purchaseIntent);
				}
			}
			
			break;
		case R.id.free_layout:
			// Free entry needs a non-empty pid and a market; its result comes back through
			// onActivityResult.
			if(!TextUtils.isEmpty(pid) && market != null) {
				Intent submitIntent = new Intent(MarketInfoActivity.this, MyOrderCommActivity.class);
				Bundle extras = new Bundle();
				extras.putSerializable("extra_pid", pid);
				extras.putSerializable("extra_title", market.getTitle());
				extras.putSerializable("extra_headurl", market.getCoverUrl());
				submitIntent.putExtras(extras);
				
				startActivityForResult(submitIntent, 10);
			}
			break;
		case R.id.header_layout:
			// Collecting runs on a new thread, so the click returns at once.
			if(LoginRegUtil.checkLogin(this)) {
				new Thread(new MarketCollectRunnable(this)).start();
			}
			break;
		}
	}
	
	public final void showMarket(Market market) {
		// nameText receives the collect count and descText the read count. Collect state "0" picks
		// the not-begun background; any other value, including null, picks the open one.
		if(market != null) {
			nameText.setText(market.getCollectCount());
			descText.setText(market.getReadCount());
			
			if("0".equals(market.getCollectState())) {//未开始
				headerLayout.setBackgroundResource(R.drawable.bg_audio_shop_not_begin);
			} else {
				headerLayout.setBackgroundResource(R.drawable.bg_audio_shop_open);
			}
		}
	}

	
	public final void showPurchaseState(Market market) {
		if(market != null) {
			buyButton.setVisibility(View.VISIBLE);
			// A non-empty price list means paid and uses the first price. A points market shows
			// the description, the unit 积分 and 兑换; otherwise the unit string shows with ¥. Zero or
			// negative stock disable the button. With no prices the button reads 免费 and stays
			// unclickable, and the free layout becomes the way in.
			if(market.getPrices() != null && market.getPrices().size() > 0) {//收费
				freeLayout.setVisibility(View.GONE);
				priceLayout.setVisibility(View.VISIBLE);
				// Only index 0 is read; any later prices are ignored here.
				price = (Price) market.getPrices().get(0);
				
				String text = "购买";
				String unit = "¥";
				if("1".equals(market.getPromotion())) {//积分市场
					unit = "积分";
					text = "兑换";
					priceText.setText(price.getDescription());
				} else {
					priceText.setText(price.getUnit());
				}
				
				priceUnitText.setText(unit);
				
				if(market.getStock() > 0) {
					buyButton.setBackgroundResource(R.drawable.border_cofsc_idt_confirm);
					buyButton.setText(text);
					buyButton.setClickable(true);
				} else {//无余量
					buyButton.setBackgroundResource(R.drawable.border_cofsc_idt_ok_no);
					buyButton.setText("已抢完");
					buyButton.setClickable(false);
				}
			} else {//免费
				freeLayout.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.GONE);
				
				buyButton.setBackgroundResource(R.drawable.border_cofsc_idt_confirm);
				buyButton.setText("免费");
				buyButton.setClickable(false);
			}
		}
	}
	
	public final void dismissDialog() {
		// Does nothing when no dialog exists or it is already hidden.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public final void showPrice(Price price) {
		// Only the price text changes; the price field and unit label keep their values, so buying
		// still uses the price chosen in showPurchaseState.
		if(market != null && price != null) {
			if("1".equals(market.getPromotion())) {//积分市场
				priceText.setText(price.getDescription());
			} else {
				priceText.setText(price.getUnit());
			}
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
