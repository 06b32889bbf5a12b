/*
 * Item click handler that takes the tapped row's id and name from the activity's adapter and
 * returns them through onBackPressed.
 */
package com.torrovel.hulubao.activity.city;

import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
            final CityListActivity activity;

            CityItemClickListener(CityListActivity activity) {
                this.activity = activity;
            }

            public final void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The position indexes the adapter's current list, so during a search it picks
                // from the filtered rows, not the full list.
                activity.selectedCityId=((GroupMemberBean)activity.adapter.getItem(position)).getId();
                activity.selectedCityName=((GroupMemberBean)activity.adapter.getItem(position)).getName();
                activity.onBackPressed();
            }
        }
