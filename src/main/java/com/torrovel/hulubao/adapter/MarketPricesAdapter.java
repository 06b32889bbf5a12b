/*
 * Lists the price options of one market as checkable rows. setMarket copies the market's prices
 * and keeps its promotion value as the pay type, which decides in getView whether a row shows
 * points or a yuan price. selectPrice marks the chosen price, clears the rest and redraws, so the
 * checkbox images follow the selection.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.Market;
import com.torrovel.hulubao.bean.Price;

import java.util.ArrayList;
import java.util.List;

public class MarketPricesAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<Price> prices = new ArrayList<Price>();
	/**
	 * The promotion value of the last market given to setMarket, where "1" switches rows to points
	 * pricing.
	 */
	String payType;
	
	public MarketPricesAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}	
	
	/**
	 * Reads the list directly, so a position outside 0 to size - 1 throws
	 * IndexOutOfBoundsException.
	 */
	public final Price getPrice(int position) {
		return prices.get(position);
	}
	
	/**
	 * A null market is ignored, so the old prices and pay type stay and no notification is sent. A
	 * market with no price list empties the rows.
	 */
	public final void setMarket(Market market) {
		if (market != null) {
			prices.clear();
			
			List<Price> tempLists = market.getPrices();		
			this.payType = market.getPromotion();
			
			if (tempLists != null) {
				prices.addAll(tempLists);
			}
			MarketPricesAdapter.this.notifyDataSetChanged();
		}	
	}
	
	/**
	 * Matching is by id, so every price sharing the given id is selected and all others are
	 * cleared. A null price changes nothing.
	 */
	public final void selectPrice(Price price) {
		if (price != null) {
			for (Price temp : prices) {
				if (temp.getId().equals(price.getId())) {
					temp.setSelected(true);
				} else {
					temp.setSelected(false);
				}
			}
			
			MarketPricesAdapter.this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return prices.size();
	}

	@Override
	public Object getItem(int position) {
		return getPrice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MarketPriceViewHolder viewHolder;
		
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new MarketPriceViewHolder(this);
			
			view = inflater.inflate(R.layout.venue_ticket_item, null);		
			viewHolder.cover = (ImageView) view.findViewById(R.id.image);			
			viewHolder.name = (TextView) view.findViewById(R.id.ticket_name);		
			viewHolder.price = (TextView) view.findViewById(R.id.venue_list_item_desc_f);		
			viewHolder.unit = (TextView) view.findViewById(R.id.venue_list_item_desc_s);
			view.setTag(viewHolder);
		} else {
			viewHolder = (MarketPriceViewHolder) convertView.getTag();
		}
		
		Price price = this.prices.get(position);		
		// Both branches set the image because a recycled row may still show the other checkbox
		// state.
		if (price.isSelected()) {
			viewHolder.cover.setImageResource(R.drawable.venue_checkbox_s);
		} else {
			viewHolder.cover.setImageResource(R.drawable.venue_checkbox_u);
		}
		
		viewHolder.name.setText(price.getLabel());
		// With pay type "1" a row shows "积分" followed by the description, and otherwise the yuan
		// sign followed by the unit.
		if ("1".equals(this.payType)) {
			viewHolder.price.setText("积分" + price.getDescription());
		} else {
			viewHolder.price.setText("\u00a5" + price.getUnit());
		}
		
		// A price of "0.00" hides the original price. Otherwise the original price is shown
		// with a strike-through.
		if ("0.00".equals(price.getPrice())) {
			viewHolder.unit.setVisibility(View.GONE);
		} else {
			viewHolder.unit.setVisibility(View.VISIBLE);
			
			if ("1".equals(this.payType)) {
				viewHolder.unit.setText("原价 " + price.getRawPrice());
			} else {
				viewHolder.unit.setText("原价 " + price.getPrice());
			}
			viewHolder.unit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		return view;
	}
}
