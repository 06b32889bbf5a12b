/*
 * Filters the city list as the search text changes and shows the empty view when nothing is left.
 * An empty query hides the list and gives the full memberList back to the adapter. Otherwise a
 * city matches if its name contains the text, or if its pinyin initials or full pinyin start with
 * it. The filtered list replaces the adapter's data, so the adapter's headers and item clicks then
 * refer to the filtered rows.
 */
package com.torrovel.hulubao.activity.city;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class SearchTextWatcher implements TextWatcher {
            final CityListActivity activity;

            SearchTextWatcher(CityListActivity activity) {
                this.activity = activity;
            }

            public final void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                // The pinned header follows the full list's sections, so it is hidden during
                // search.
                activity.headerLayout.setVisibility(View.GONE);
                String filterStr = s.toString();
                List<GroupMemberBean> filterDateList = activity.memberList;

                if (TextUtils.isEmpty(filterStr)) {
                	activity.cityListView.setVisibility(View.GONE);
                } else {
                    // 显示列表，滤波
                    filterDateList = new ArrayList<GroupMemberBean>();
                    activity.cityListView.setVisibility(View.VISIBLE);
                    for (GroupMemberBean sortModel : activity.memberList) {
                        String name = sortModel.getName();
                        // This is a substring match on the name and a prefix match on both pinyin
                        // forms; the pinyin checks depend on how characterParser spells its
                        // result.
                        if (name.indexOf(filterStr) != -1
                                || activity.characterParser.toPinyinInitials(name).startsWith(
                                        filterStr)
                                || activity.characterParser.toPinyin(name).startsWith(
                                        filterStr)) {
                            filterDateList.add(sortModel);
                        }
                    }

                }
                activity.adapter.updateList(filterDateList);
                if (filterDateList.size() == 0) {
                	activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                	activity.emptyView.setVisibility(View.GONE);
                }
            }

            public final void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            public final void afterTextChanged(Editable s) {
            }
        }
