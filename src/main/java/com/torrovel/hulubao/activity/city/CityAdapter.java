/*
 * List adapter for city rows that also answers section lookups over the list it is currently
 * showing. A section is the character code of an item's sort letter. getView uses
 * getPositionForSection to show the letter header only on the first row of each section, so items
 * need to be grouped by sort letter. updateList swaps in another list, such as a search result,
 * and refreshes the view.
 */
package com.torrovel.hulubao.activity.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torrovel.hulubao.R;

import java.util.List;

public final class CityAdapter extends BaseAdapter implements SectionIndexer {
	private List<GroupMemberBean> items = null;

	private Context context;

	public CityAdapter(Context context, List<GroupMemberBean> items) {
		this.context = context;
		this.items = items;
	}

	public final void updateList(List<GroupMemberBean> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 根据分类的首字母的Char ASCII值获取其第一次出现该首字母的位置
	 */
	public final int getPositionForSection(int section) {
		// Linear scan over the current list. With sort letters "0","0","A","A","B", section 65
		// ('A') gives 2; a section found in no item gives -1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = items.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ASCII值
	 */
	public final int getSectionForPosition(int position) {
		// Unlike the lookup above, this does not uppercase; the sort letters set by
		// CityListHandler are already uppercase, "0" or "#".
		return items.get(position).getSortLetter().charAt(0);
	}

	public final Object[] getSections() {
		return null;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {

		final GroupMemberBean mContent = items.get(position);
		ViewHolder viewHolder = null;
		// Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.city_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.countryName);
			viewHolder.letterView = (TextView) convertView
					.findViewById(R.id.cataLog);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 根据position获取分类的首字母的Char ASCII值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			// Sort letter "0" marks hot cities, shown under the hot-cities label instead of the
			// digit.
			if(mContent.getSortLetter().equals("0")){
				viewHolder.letterView.setText("热门城市");
			}else{
			viewHolder.letterView.setText(mContent.getSortLetter());
			}
		} else {
			viewHolder.letterView.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(this.items.get(position).getName());

		return convertView;
	}

}
