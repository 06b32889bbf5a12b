/*
 * Click handler for the "all cities" choice. It sets the activity's selected id to "0" with the
 * all-cities label, then leaves through onBackPressed to return that choice.
 */
package com.torrovel.hulubao.activity.city;

import android.view.View;

final class AllCitiesClickListener implements View.OnClickListener {
            final CityListActivity activity;

            AllCitiesClickListener(CityListActivity activity) {
                this.activity = activity;
            }

            public final void onClick(View v) {
                activity.selectedCityId="0";
                activity.selectedCityName="全部城市";
                activity.onBackPressed();
            }
        }
