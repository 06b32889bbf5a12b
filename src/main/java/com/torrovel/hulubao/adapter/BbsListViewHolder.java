/*
 * Fields are package-private and start null, so whoever builds the holder must set each one before
 * a row is bound. adapter is the only field fixed at construction.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one row's views so a recycled row can be rebound without repeated lookups.
 */
final class BbsListViewHolder {
	RelativeLayout topLayout;
	ImageView coverImage;
	
	TextView titleText;
	TextView descText;
	
	TextView authorText;
	TextView timeText;

	TextView followCountText;

	TextView countText;

	RelativeLayout bottomLayout;
	final BbsListAdapter adapter;

	BbsListViewHolder(BbsListAdapter adapter) {
		this.adapter = adapter;
	}
}
