/*
 * Backs a market category menu or sub-menu. setTypes fills the list. getView shows each category's
 * name in the theme colour when its type, or that of one of its direct children, equals the
 * fragment's selectedTypes, and in black otherwise. Each row gets a MarketTypeClickListener that
 * either opens the category's children or applies it as the filter.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.MarketType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MarketTypeAdapter extends BaseAdapter {

	final TabMarketFm fragment;
	private Context context;
	/**
	 * When false, setTypes puts a made-up entry with type "-1" in front of the real categories.
	 */
	private boolean isSubMenu;
	private LayoutInflater inflater;
	private List<MarketType> types;

	public MarketTypeAdapter(TabMarketFm fragment,Context ctx, boolean isSubMenu) {
		super();
		types = new ArrayList<MarketType>();
		this.fragment = fragment;
		context = ctx;
		inflater = LayoutInflater.from(context);
		this.isSubMenu = isSubMenu;
	}

	/**
	 * Replaces the contents rather than adding to them. For example, three categories give a count
	 * of 4 in the top menu and 3 in a sub-menu. A null list leaves only the "-1" entry, or an
	 * empty sub-menu.
	 */
	public final void setTypes(List<MarketType> list) {
		types.clear();
		if (!isSubMenu) {
			MarketType all_tag = new MarketType("-1", "-1", "");
			types.add(all_tag);
		}

		if (list != null) {
			types.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return types.size();
	}

	@Override
	public final Object getItem(int i) {
		return types.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup viewgroup) {
		MarketTypeViewHolder holder = null;
		if (convertView == null) {
			holder = new MarketTypeViewHolder(this);
			// The label is looked up once per inflated row and kept in the view's tag; recycled
			// rows read it back from the tag.
			convertView = inflater.inflate(R.layout.market_type_item_cell, null);
			holder.label = (TextView) convertView.findViewById(R.id.item_label);
			convertView.setTag(holder);
		} else {
			holder = (MarketTypeViewHolder) convertView.getTag();
		}

		MarketType type = types.get(pos);
		// Uses equals on getType(), so a category whose type is null throws here.
		if (type.getType().equals(fragment.selectedTypes)) {
			holder.label.setTextColor(fragment.getResources().getColor(R.color.mh_theme));
		} else {
			// Checks only one level of children, so a selected grandchild does not highlight its
			// top-level row.
			boolean isSelected = false;
			List<MarketType> children = type.getChildren();
			if (children != null && children.size() != 0) {
				Iterator<MarketType> it = children.iterator();
				while (it.hasNext()) {
					MarketType child = it.next();
					if (child.getType().equals(fragment.selectedTypes)) {
						isSelected = true;
						break;
					}
				}
			}

			if (!isSelected) {
				holder.label.setTextColor(fragment.getResources().getColor(R.color.mt_black));
			} else {
				holder.label.setTextColor(fragment.getResources().getColor(R.color.mh_theme));
			}
		}

		holder.label.setText(type.getName());
		// A new listener is set on every bind, so a recycled row always acts on the category it
		// now shows.
		convertView.setOnClickListener(new MarketTypeClickListener(this, type));
		return convertView;
	}
}
