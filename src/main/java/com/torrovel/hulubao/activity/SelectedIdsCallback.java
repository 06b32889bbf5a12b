/*
 * Turns the adapter's selected-items map into the comma-separated id string that the edit screen
 * uses for deletion.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.adapter.ResultCallback;

import java.util.Map;
import java.util.Set;

final class SelectedIdsCallback implements ResultCallback {
	SelectedIdsCallback(final MyListEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Map<String, String> map) {
		try {
			if (map == null) {
				activity.selectedIds = "";
				return;
			}
			int size = map.size();
			if (size <= 0) {
				activity.selectedIds = "";
				return;
			}
			// Null or empty keys are skipped and the last comma is trimmed, e.g. keys "7" and "9"
			// give "7,9".
			activity.selectedIds = "";
			Set<String> keySet = map.keySet();
			for (String key : keySet) {
				if (key == null || "".equals(key)) {
					continue;
				}
				activity.selectedIds += key + ",";
			}
			// If every key was skipped the string is still "", so substring(0, -1) throws and the
			// catch leaves selectedIds empty.
			activity.selectedIds = activity.selectedIds.substring(0, activity.selectedIds.length() - 1);
		} catch (Exception e) {
		}

	}

	private final MyListEditActivity activity;
}
