/*
 * Backs a market list from the markets field, which callers fill with replaceMarkets on refresh
 * and addMarkets on load-more. getView reuses a row only when its tag holds a MarketViewHolder.
 * Otherwise it inflates the layout and caches the child views in a new holder. Row 0 is styled
 * apart from the rest.
 */
package com.torrovel.hulubao.activity;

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

import java.util.ArrayList;
import java.util.List;

public final class MarketAdapter extends BaseAdapter {
    
    List<Market> markets = new ArrayList<Market>();
    Context context;
    LayoutInflater inflater;
    final MarketFm3 fragment;
   
    public MarketAdapter(MarketFm3 fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * A null list is ignored and no change is signalled; otherwise items go after the existing
     * rows.
     */
    public final void addMarkets(List<Market> items) {
    	if(items != null) {
	        markets.addAll(items);
	        notifyDataSetChanged();
    	}
    }
    
    /**
     * Always clears and notifies, so passing null empties the list.
     */
    public final void replaceMarkets(List<Market> items) {
    	markets.clear();
    	if(items != null) {
	        markets.addAll(items);
    	}
        notifyDataSetChanged();
    }
    
	@Override
	public final int getCount() {
		return markets.size();
	}

	@Override
	public final Object getItem(int position) {
		return markets.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the row position, so it does not follow a market when rows shift.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MarketViewHolder holder;
		View view;
		// A recycled view without a holder tag is not reused; a fresh row is inflated instead.
		if(convertView != null && convertView.getTag() != null) {
			holder = (MarketViewHolder) convertView.getTag();
			view = convertView;
		}
		else {
    		holder = new MarketViewHolder(this);
    		view = inflater.inflate(R.layout.market_item_layout, null);
    		holder.titleView = (TextView) view.findViewById(R.id.group_title);
    		holder.coverImage = (ImageView) view.findViewById(R.id.cover_image);
    		holder.authorView = (TextView) view.findViewById(R.id.market_title);
    		holder.dateView = (TextView) view.findViewById(R.id.date_text);
    		holder.countView = (TextView) view.findViewById(R.id.stat_info);
    		holder.rankView = (TextView) view.findViewById(R.id.rank_text);
    		holder.ratingView = (TextView) view.findViewById(R.id.rating_text);
    		holder.strikeView = (TextView) view.findViewById(R.id.origin_price);
			holder.badgeView = (TextView) view.findViewById(R.id.badge_text);
			view.setTag(holder);
		}
		
		// Both branches set visibility and badge background on every bind, because a recycled row
		// last shown at position 0 would otherwise keep its title and red badge.
		if(position == 0) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.badgeView.setBackgroundResource(R.drawable.badge_red_bg);
		} else {
			holder.titleView.setVisibility(View.GONE);
			holder.badgeView.setBackgroundResource(R.drawable.badge_green_bg);
		}
		
		// The original-price text gets the strike-through flag on every bind.
		holder.strikeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		return view;
	}

}
