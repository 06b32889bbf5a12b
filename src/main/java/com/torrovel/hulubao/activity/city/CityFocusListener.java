/*
 * When the search box first gains focus, it leaves browse mode by hiding the header, city list,
 * side bar and current-city row. The browsing flag, set true in onCreate, is cleared here so this
 * happens once; after that the search watcher decides when the list is shown.
 */
package com.torrovel.hulubao.activity.city;

import android.view.View;

final class CityFocusListener implements View.OnFocusChangeListener {
            final CityListActivity activity;

            CityFocusListener(CityListActivity activity) {
                this.activity = activity;
            }

            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (activity.browsing) {
                        activity.browsing = false;
                        activity.headerLayout.setVisibility(View.GONE);
                        activity.cityListView.setVisibility(View.GONE);
                        activity.sideBar.setVisibility(View.GONE);
                        activity.currentCityLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
