/*
 * Looks up a city for a coordinate pair by posting it to Constant.cityByLonLatUrl on a background
 * thread. It then stores the city id, the city name and the coordinates in the given preferences.
 * An empty reply, any other code or a parse failure leaves the preferences untouched.
 */
package com.torrovel.hulubao.util;

import android.content.SharedPreferences;

import com.torrovel.hulubao.common.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SaveLocationTask implements Runnable {
	private final Double longitude;
	private final Double latitude;
	private final SharedPreferences preferences;

	SaveLocationTask(Double longitude, Double latitude, SharedPreferences preferences) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.preferences = preferences;
	}

	@Override
	public final void run() {
		String url = Constant.cityByLonLatUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("longitude", this.longitude);
		params.put("latitude", this.latitude);

		String jsonStr = CommonUtil.post(url, params);

		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				// json.get returns the raw value, so this only matches when the server sends code
				// as the string "1000", not as a number.
				if ("1000".equals(json.get("code"))) {
					if (json.has("info")) {
						// getString returns the text form of the value, so info can arrive either
						// as a nested object or as a JSON-encoded string, and both parse again
						// here.
						String info = json.getString("info");
						JSONObject info2 = new JSONObject(info);
						String cityid = info2.getString("id");
						String cityname = info2.getString("name");

						SharedPreferences.Editor edit = this.preferences.edit();
						edit.putString("cityid", cityid);
						edit.putString("cityname", cityname);
						edit.putString("longitude", String.valueOf(this.longitude));
						edit.putString("latitude", String.valueOf(this.latitude));
						edit.commit();
					}
				}

			} catch (Exception e) { }
		}

	}
}
