package com.torrovel.hulubao.activity;

import android.widget.TextView;

final class MarketTypeViewHolder {

	TextView label;
	final MarketTypeAdapter adapter;

	private MarketTypeViewHolder(MarketTypeAdapter markettypeadapter) {
		adapter = markettypeadapter;
	}

	MarketTypeViewHolder(MarketTypeAdapter markettypeadapter, byte marker) {
		this(markettypeadapter);
	}
}
