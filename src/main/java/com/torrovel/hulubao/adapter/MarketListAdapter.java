package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Market;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row per market. Row clicks and favorite clicks get their own listeners.
 */
public class MarketListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	int imageSize;
	List<Market> markets = new ArrayList<Market>();
	List<Market> topMarkets = new ArrayList<Market>();
	Handler handler = new MarketListHandler(this);
	String marketCode;
	
	public MarketListAdapter(Context context) {
		this.context = context;
		// Scales a 320 px row height from a 720 px reference width. Multiplying before dividing
		// keeps integer precision: a 1080 px screen gives 320 * 1080 / 720 = 480.
		this.imageSize = 320 * CommonUtil.getScreenWidth(context) / 720;
		this.inflater = LayoutInflater.from(this.context);
	}	
	
	/**
	 * Trims the list to its first three markets, or fewer if it is shorter. topMarkets is a
	 * scratch copy so that markets can be cleared and refilled.
	 */
	public final void keepTopThree() {
		topMarkets.clear();
		for (int i = 0; i < 3 && i < markets.size(); i++) {
			topMarkets.add(markets.get(i));
		}
		markets.clear();
		markets.addAll(topMarkets);
		MarketListAdapter.this.notifyDataSetChanged();		
	}
	
	/**
	 * Requires a login. The market code is stored and the collect request runs on a new thread.
	 */
	public final void collectMarket(String marketCode) {
		if (LoginRegUtil.checkLogin(context)) {
			this.marketCode = marketCode;
			new Thread(new MarketCollectTask(this, marketCode)).start();
		}
	}
	
	/**
	 * For each market with a matching code, sets the collect state and adjusts the collect
	 * count. The count goes up by 1 when favoriting and down by 1 otherwise,
	 * never below 0, so "0" stays "0". Any exception, such as a non-numeric count, silently ends
	 * the update.
	 */
	public final void updateFavorite(String marketId, boolean isFavorite) {
		try {
			for (Market mkt : this.markets) {
				if (mkt.getMarketCode().equals(marketId)) {
					int count = Integer.parseInt(mkt.getCollectCount());
					
					if (isFavorite) {
						mkt.setCollectState("1");
						count++;
						mkt.setCollectCount(String.valueOf(count));
					} else {
						mkt.setCollectState("0");	
						
						if ((count - 1) < 0) {
							count = 0;
						} else {
							count--;
						}
						mkt.setCollectCount(String.valueOf(count));
					}
					// The list is refreshed once per matching market.
					MarketListAdapter.this.notifyDataSetChanged();
				}
			}
		} catch (Exception ex) {
			
		}
	}
	
	public final void addMarkets(List<Market> tempLists) {
		if (tempLists != null) {
			markets.addAll(tempLists);
			MarketListAdapter.this.notifyDataSetChanged();
		}
	}
	
	public final void setMarkets(List<Market> tempLists) {
		markets.clear();
		if (tempLists != null) {
			markets.addAll(tempLists);
		}
		MarketListAdapter.this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return markets.size();
	}

	@Override
	public Object getItem(int position) {
		return markets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MarketViewHolder viewHolder;
		
		if (view == null || view.getTag() == null) {
			viewHolder = new MarketViewHolder(this);
			
			view = inflater.inflate(R.layout.venue_list_item, null);
			
			viewHolder.root = (FrameLayout) view.findViewById(R.id.indexHeadLayout);
			viewHolder.root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSize));
			
			viewHolder.cover = (ImageView) view.findViewById(R.id.story_vlist_item_cover);	
			viewHolder.icon = (ImageView) view.findViewById(R.id.venue_list_item_cover_icon);
			viewHolder.title = (TextView) view.findViewById(R.id.story_vlist_item_name);
			viewHolder.subtitle = (TextView) view.findViewById(R.id.story_vlist_item_desc);
			viewHolder.price = (TextView) view.findViewById(R.id.venue_list_item_desc_f);	
			viewHolder.originalPrice = (TextView) view.findViewById(R.id.venue_list_item_desc_s);
			viewHolder.actionBar = (LinearLayout) view.findViewById(R.id.venue_list_item_desc_bar);	
			viewHolder.collectBar = (LinearLayout) view.findViewById(R.id.venue_list_item_subBProp);
			viewHolder.collectCount = (TextView) view.findViewById(R.id.market_status);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (MarketViewHolder) view.getTag();
		}
				
		Market market = this.markets.get(position);
		
		// An empty cover URL shows the default image; any other value is passed to coverLoader.
		if (!"".equals(market.getCoverUrl())) {
			HomeTabActivity.coverLoader.loadImage(market.getCoverUrl(), viewHolder.cover);
		} else {
			viewHolder.cover.setImageResource(R.drawable.default_image);
		}	
		
		viewHolder.title.setText(market.getTitle());
		
		String temp = market.getAddress();
		// Addresses of 100 or more characters are cut to their first 100.
		if (temp != null && temp.length() >= 100) {
			temp = temp.substring(0, 100);
		}
		viewHolder.subtitle.setText(temp);
		
		// The icon is shown only when the stock is zero or below.
		if (market.getStock() > 0) {
			viewHolder.icon.setVisibility(View.GONE);
		} else {
			viewHolder.icon.setVisibility(View.VISIBLE);
		}
		
		// A minPrice value of "0.00" means the item is free: it shows the free label and hides
		// the original price.
		if ("0.00".equals(market.getMinPrice())) {
			viewHolder.actionBar.setVisibility(View.VISIBLE);
			viewHolder.originalPrice.setVisibility(View.GONE);
			viewHolder.price.setText("免费");
		} else {
			viewHolder.actionBar.setVisibility(View.VISIBLE);
			
			// Promotion "1" shows a points price taken from rawMinPrice; otherwise the yuan sign is
			// followed by minPrice.
			if ("1".equals(market.getPromotion())) {
				viewHolder.price.setText("积分" + market.getRawMinPrice());
			} else {
				viewHolder.price.setText("\u00a5" + market.getMinPrice());
			}
			
			if ("0.00".equals(market.getDescription())) {
				viewHolder.originalPrice.setVisibility(View.GONE);	
			} else {
				viewHolder.originalPrice.setVisibility(View.VISIBLE);
				if ("1".equals(market.getPromotion())) {
					viewHolder.originalPrice.setText("原价 " + market.getRawPrice());
				} else {
					viewHolder.originalPrice.setText("原价 " + market.getDescription());
				}
				// setFlags replaces all of the paint's flags with strike-through only.
				viewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
		
		// set favorite
		if ("1".equals(market.getCollectState())) {
			viewHolder.collectBar.setBackgroundResource(R.drawable.rebborder_active);
		} else {
			viewHolder.collectBar.setBackgroundResource(R.drawable.rebborder);
		}
		// The collect bar carries its count view as its tag.
		viewHolder.collectBar.setTag(viewHolder.collectCount);
		viewHolder.collectBar.setOnClickListener(new MarketClickListener(this, market));
		viewHolder.collectCount.setText(market.getCollectCount());
		
		// The listeners are rebuilt on every bind so that a reused row acts on the market it now
		// shows.
		view.setOnClickListener(new MarketInfoClickListener(this, market));
		return view;
	}
}
