/*
 * Holds the label view of one market category row, so recycled rows can skip findViewById.
 */
package com.torrovel.hulubao.activity;

import android.widget.TextView;

final class MarketTypeViewHolder {

	TextView label;
	final MarketTypeAdapter adapter;

	MarketTypeViewHolder(MarketTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
