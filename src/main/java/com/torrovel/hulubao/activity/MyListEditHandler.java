/*
 * Handles the edit screen's task results on the UI thread: story deletion, list deletion and their
 * failures.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MyListEditHandler extends Handler {
	MyListEditHandler(final MyListEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// After batch deletion the selection is cleared before page 1 reloads; message 3 shows the
		// error, and message 4 closes the screen because its list is gone.
		if (msg.what == 2) {
			activity.selectedIds = "";
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			activity.loadPage(1);
			return;
		}
		if (msg.what == 3) {
			String errorMsg = (String) msg.obj;
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == 4) {
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
	}

	private final MyListEditActivity activity;
}
