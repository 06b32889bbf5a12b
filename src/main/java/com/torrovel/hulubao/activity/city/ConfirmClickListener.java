/*
 * Returns the previously stored city. It reads "cityid" and "cityname" from the activity's
 * preferences, empty if absent, and leaves through onBackPressed.
 */
package com.torrovel.hulubao.activity.city;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
final CityListActivity activity;

ConfirmClickListener(CityListActivity activity) {
	this.activity = activity;
}

public final void onClick(View v) {
	activity.selectedCityId=activity.prefs.getString("cityid", "");
	activity.selectedCityName=activity.prefs.getString("cityname","");
	activity.onBackPressed();
}
}
