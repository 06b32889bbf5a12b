/*
 * Turns the loaded City list into sortable beans on the handler's thread. Each bean gets the city
 * code as id, the name, and a sort letter; the list is then sorted with PinyinComparator and set
 * as the activity's memberList and a new adapter.
 */
package com.torrovel.hulubao.activity.city;

import android.os.Handler;
import android.os.Message;

import com.torrovel.hulubao.bean.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CityListHandler extends Handler {
	final CityListActivity activity;

	CityListHandler(CityListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			List<City> cityList = (List<City>) msg.obj;// 获得要处理的集合
			List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();
			// 城市JavaBean模型
			GroupMemberBean model;

			for (int i = 0; i < cityList.size(); i++) {
				City cityModel = cityList.get(i);
				model = new GroupMemberBean();
				model.setId(cityModel.getCode());
				model.setName(cityModel.getName());
				// 汉字转换成拼音
				String pinyin = activity.characterParser
						.toPinyin(cityModel.getName());
				// Hot cities get "0" so they sort ahead of A–Z. Others use the uppercased first
				// pinyin letter, e.g. pinyin starting with "b" gives "B"; anything outside A–Z
				// gives "#", which sorts last.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (cityModel.isHot()) {
					model.setSortLetter("0");
				} else {
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						model.setSortLetter(sortString.toUpperCase());
					} else {
						model.setSortLetter("#");
					}
				}
				mSortList.add(model);
			}
			activity.memberList = mSortList;
			Collections.sort(activity.memberList, activity.comparator);
			activity.adapter = new CityAdapter(activity, activity.memberList);
			activity.cityListView.setAdapter(activity.adapter);
			break;
		}
	}
}
