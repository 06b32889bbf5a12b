/*
 * Handles a tap on a market category. A category with no children closes both popups, shows its
 * name in the type label, stores its type in selectedTypes and broadcasts a market refresh
 * carrying cityid and types. A category with children opens a further popup listing them instead.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.bean.MarketType;

import java.util.List;

final class MarketTypeClickListener implements View.OnClickListener {

	final MarketTypeAdapter adapter;
	private final MarketType type;

	MarketTypeClickListener(MarketTypeAdapter adapter,
			MarketType type) {
		super();
		this.adapter = adapter;
		this.type = type;
	}

	@Override
	public final void onClick(View view) {
		List<MarketType> children = type.getChildren();
		// An empty children list is treated as a leaf, the same as null.
		if (children == null || children.size() <= 0) {
			if (adapter.fragment.typeMenuPopup != null) {
				adapter.fragment.typeMenuPopup.dismiss();
				// The fields are nulled after dismiss so later null checks see the popups as
				// closed.
				adapter.fragment.typeMenuPopup = null;
			}
			if (adapter.fragment.marketPopup != null) {
				adapter.fragment.marketPopup.dismiss();
				adapter.fragment.marketPopup = null;
			}

			adapter.fragment.typeLabel.setText(type.getName());
			// selectedTypes is set before the broadcast, so the intent carries the new type and
			// redrawn rows highlight it.
			adapter.fragment.selectedTypes = type.getType();
			Intent intent = new Intent(
					"com.torrovel.hulubao.market1.action_refresh");
			intent.putExtra("cityid", adapter.fragment.cityId);
			intent.putExtra("types", adapter.fragment.selectedTypes);
			adapter.fragment.activity.sendBroadcast(intent);
		} else {
			adapter.fragment.showTypePopup(children);
		}
	}
}
